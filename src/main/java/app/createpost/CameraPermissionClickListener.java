/*
 * Handles a tap that needs camera and storage access before CreatePostRecoActivity opens its image
 * picker. If every permission in CreatePostPermissions.permissions is already held, the picker
 * opens at once. Otherwise a PermissionCallback goes into the shared static
 * CreatePostPermissions.pendingCallback, and the rationale action or the system permission dialog
 * follows, chosen by shouldShowRequestPermissionRationale.
 */
package app.createpost;

import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import java.util.Arrays;
import java.util.List;

import permissions.dispatcher.PermissionUtils;

public class CameraPermissionClickListener implements View.OnClickListener {
    private final CreatePostRecoActivity activity;

    public CameraPermissionClickListener(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 81 is the action id kept with a pending request.
        final int actionId = 81;
        // These names go only into the stored callback; the permissions actually checked and
        // requested come from CreatePostPermissions.permissions.
        final List<String> rationaleList = Arrays.asList("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");

        CreatePostRecoActivity recoActivity = activity;
        String[] permissionList = CreatePostPermissions.permissions;
        // When every permission is already granted, the image picker opens at once and no callback is
        // stored.
        if (PermissionUtils.hasSelfPermissions(recoActivity, permissionList)) {
            recoActivity.openImagePicker();
            return;
        }
        // The callback is stored before either branch so both the rationale path and the later
        // permission result can find it.
        CreatePostPermissions.pendingCallback = new CreatePostPermissions.PermissionCallback(recoActivity, actionId, rationaleList, null);
        if (PermissionUtils.shouldShowRequestPermissionRationale(recoActivity, permissionList)) {
            recoActivity.runAction(CreatePostPermissions.pendingCallback);
        } else {
            // The system answers through the activity's onRequestPermissionsResult with request
            // code 3.
            ActivityCompat.requestPermissions(recoActivity, permissionList, 3);
        }

    }
}
