/*
 * Abstracts how callers obtain an IHttpClient to build requests with.
 */
package nd.erp.sdk.http;

public interface IHttpClientFactory
{
    IHttpClient getClient();
}
