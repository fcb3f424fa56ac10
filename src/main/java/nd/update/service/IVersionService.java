/*
 * Declares an update check that returns a flag and a lookup that returns version details.
 */
package nd.update.service;

import nd.update.entity.VersionInfo;

public interface IVersionService {

    boolean checkVersion();

    VersionInfo getVersionInfo();


}
