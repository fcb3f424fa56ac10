package nd.update.entity;

/**
 * Where a download is kept: localPath is a folder under the external storage, ending in "/".
 */
public class DownloadInfo {

    private String localPath;

    private String fileName;

    public DownloadInfo(String localPath, String fileName) {
        this.localPath = localPath;
        this.fileName = fileName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getFileName() {
        return fileName;
    }
}
