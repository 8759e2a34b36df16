// Stand-in for the client runtime's ExecutionContext: the operation handlers pass it through and
// nothing here reads it.
package aws.smithy.kotlin.runtime.client

/**
 * Holds nothing, unlike the runtime's ExecutionContext, which carries attributes.
 */
public class ExecutionContext
