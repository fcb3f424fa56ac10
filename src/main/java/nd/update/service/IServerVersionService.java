/*
 * Fetches the newest version from a server, opens its file from a byte offset keyed by a hash, and
 * builds that file's download URL.
 */
package nd.update.service;

import java.io.IOException;

import nd.erp.sdk.http.IResponseInfo;
import nd.update.entity.VersionInfo;

public interface IServerVersionService {

    VersionInfo getVersionInfo()throws IOException;

    IResponseInfo getDownloadResponse(String sha1,String startPosition)throws IOException;

    String getDownloadUrl();
}
