package unnamed;

/**
 * A JS API registered under a name of its own (JsApiHandler.addJsInterface(name, api)); it answers
 * the page itself, through the handler, whenever its work is done.
 */
public abstract class AsyncJsApi implements JsApi2 {
}
