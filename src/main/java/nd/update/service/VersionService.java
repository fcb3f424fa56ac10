/*
 * Implements IVersionService without using the two services passed to the constructor:
 * checkVersion always returns false and getVersionInfo always returns null.
 */
package nd.update.service;

import nd.update.entity.VersionInfo;

public class VersionService implements IVersionService {

    public VersionService(IPackageVersionService packageVersionService, IServerVersionService serverVersionService) {
        
    }

    @Override
    public boolean checkVersion() {
        return false;
    }

    @Override
    public VersionInfo getVersionInfo() {
        return null;
    }


}
