/*
 * Talks to an update server through clients taken fresh from the injected factory for each call.
 * Every request is built under the UpdateVersionApi path and carries the project name and the
 * fixed os type android as query values.
 */
package nd.update.service;

import java.io.IOException;

import nd.erp.sdk.http.IHttpClientFactory;
import nd.erp.sdk.http.IResponseInfo;
import nd.update.entity.VersionInfo;

public class ServerVersionService implements IServerVersionService {

    private IHttpClientFactory clientFactory;

    private String projectName;


    public ServerVersionService(IHttpClientFactory clientFactory, String projectName) {
        this.clientFactory = clientFactory;

        this.projectName = projectName;
    }

    @Override
    public VersionInfo getVersionInfo() throws IOException{
        // Only this request sends the Nd-CompanyId header, and the reply is handed to the client
        // for conversion into VersionInfo.
        return clientFactory.getClient()
                .setAppendUrl("/UpdateVersionApi/GetLastestVersionInfo.ashx")
                .setHeader("Nd-CompanyId","101")
                .setQueryString("projectName",projectName)
                .setQueryString("osType","android")
                .send(VersionInfo.class);
    }



    @Override
    public IResponseInfo getDownloadResponse(String sha1, String startPosition) throws IOException {
        // Passes sha1 and startPosition through unchanged as query values, and returns the raw
        // response rather than a parsed object.
        return clientFactory.getClient()
                .setAppendUrl("/UpdateVersionApi/GetLastestVersionFile.ashx")
                .setQueryString("projectName",projectName)
                .setQueryString("osType","android")
                .setQueryString("sha1",sha1)
                .setQueryString("startPosition",startPosition)
                .send();
    }

    @Override
    public String getDownloadUrl() {
        // Builds the same file address without sha1 or startPosition and sends nothing; the URI
        // with its query string becomes text for another downloader.
        return clientFactory.getClient()
                .setAppendUrl("/UpdateVersionApi/GetLastestVersionFile.ashx")
                .setQueryString("projectName",projectName)
                .setQueryString("osType","android")
                .getUriWithQueryString()
                .toString();
    }
}
