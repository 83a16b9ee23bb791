/*
 * Checks and requests location and external-storage runtime permissions for one context. Each
 * check-and-grant method gathers only the permissions not yet granted and, if any remain, requests
 * them together in one dialog with request code 1989. The user's answer goes to the activity's
 * permission-result callback, not to this class. checkPermissions reports whether both location
 * permissions are held.
 */
package com.ra.androidequalizer.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

public class PermissionModule {
    /**
     * Used for every permission check, and cast to Activity when requesting.
     */
    private final Context context;

    public PermissionModule(Context context) {
        this.context = context;
    }

    //为位置权限向用户请求权限代码
    public void checkAndGrantPermissions() {
        ArrayList<String> permission = new ArrayList<>();

        // Any status other than granted, such as denied, adds the permission to the request.
        if (!(ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            permission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!(ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            permission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Skips the request when nothing is missing, so no dialog appears.
        if (!permission.isEmpty()) {
            // Example: coarse granted but fine not gives the array {ACCESS_FINE_LOCATION}.
            requestPermission(permission.toArray(new String[permission.size()]));
        }
    }

    // 为外部存储权限向用户请求权限代码
    public void checkAndGrantStoragePermissions() {
        ArrayList<String> permissions = new ArrayList<>();

        if (!(ActivityCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!(ActivityCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Same rule as the location path: request only when at least one storage permission is
        // missing.
        if (!permissions.isEmpty()) {
            requestPermission(permissions.toArray(new String[permissions.size()]));
        }
    }

    // 此方法会显示一个权限请求弹窗
    private void requestPermission(String[] permission) {
        // Throws ClassCastException if the context is not an Activity; code 1989 identifies this
        // request in the result callback.
        ActivityCompat.requestPermissions((Activity) context, permission, 1989);
    }

    // 此方法会检查位置权限是否均已被授予
    public boolean checkPermissions() {
        boolean coarsePermission = ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean finePermission = ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        // True only when both are granted, so coarse-only access returns false.
        return coarsePermission && finePermission;
    }
}
