/*
 * Stand-in for TedPermission 2.x's callback (the served 3.x moved it): told whether the asked
 * permissions are granted.
 */
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
