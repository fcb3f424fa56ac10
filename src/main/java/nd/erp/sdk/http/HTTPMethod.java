/*
 * Lists the two request kinds that HttpRequest.sendRequest switches on.
 */
package nd.erp.sdk.http;

/**
 * 请求方式
 */
public enum HTTPMethod {

	GET,

	POST

}
