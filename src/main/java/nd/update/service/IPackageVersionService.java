/*
 * Reads the version of an installed package, throwing NameNotFoundException when that package is
 * absent.
 */
package nd.update.service;

import android.content.pm.PackageManager;

import nd.update.entity.VersionInfo;

public interface IPackageVersionService {

    VersionInfo getVersionInfo()throws PackageManager.NameNotFoundException;
}
