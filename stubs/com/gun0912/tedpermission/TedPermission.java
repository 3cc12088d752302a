/*
 * Stand-in for TedPermission 2.x (the served 3.x has another package and entry call): check()
 * asks the platform which of the set permissions are granted and tells the listener. It shows no
 * rationale or denied dialog, so those texts are taken and not used.
 */
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class TedPermission {
    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        private String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setRationaleTitle(int stringRes) {
            return this;
        }

        public Builder setRationaleMessage(int stringRes) {
            return this;
        }

        public Builder setDeniedTitle(String text) {
            return this;
        }

        public Builder setDeniedMessage(String text) {
            return this;
        }

        public Builder setGotoSettingButtonText(String text) {
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * Unlike TedPermission, which asks the user for any permission not yet granted before
         * calling back, this stub only reads the current grant state, so a permission never
         * granted is always reported denied.
         */
        public void check() {
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionDenied(denied);
            }
        }
    }
}
