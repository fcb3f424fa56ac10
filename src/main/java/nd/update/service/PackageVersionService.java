/*
 * Reads the version code and name of the named package through the PackageManager of the given
 * context.
 */
package nd.update.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import nd.update.entity.VersionInfo;

public class PackageVersionService implements IPackageVersionService {

    private Context context;
    private String packageName;


    public PackageVersionService(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;

    }

    @Override
    public VersionInfo getVersionInfo()throws PackageManager.NameNotFoundException {
        // Flags 0 asks for no optional data; an uninstalled or mistyped package name makes this
        // throw NameNotFoundException to the caller.
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        return new VersionInfo(packageInfo.versionCode,packageInfo.versionName);
    }
}
