/*
 * Base activity with shared UI helpers. It shows and dismisses a blocking spinner dialog through
 * one field, and shows a short message as a snackbar on the content view or as a toast. It also
 * checks a single permission, asks for it when it is missing, and reports the user's answer
 * through an overridable callback.
 */
package app.base;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

public class BaseActivity extends AppCompatActivity {
    /**
     * Holds the dialog from the latest showProgress call, so dismissProgress closes only that one;
     * an earlier dialog whose reference was overwritten stays open.
     */
    public ProgressDialog progressDialog;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 52 is the request code used by checkOrRequestPermission
        if (requestCode==52 && grantResults.length > 0){
            // Only index 0 is read, which matches the single-element permission array that
            // checkOrRequestPermission sends.
            onPermissionResult(grantResults[0]== PackageManager.PERMISSION_GRANTED, permissions[0]);
        }
    }
    public void dismissProgress(){
        if (progressDialog!= null){
            progressDialog.dismiss();
        }
    }
    /**
     * Empty hook; subclasses override it to react to the user's answer to a request.
     */
    public void onPermissionResult(boolean granted, String permission){}
    /**
     * Returns true at once when the permission is already granted. Otherwise it returns false and
     * the answer arrives later through onPermissionResult.
     */
    public boolean checkOrRequestPermission(String  permission){
        boolean granted= (androidx.core.content.ContextCompat.checkSelfPermission(this, permission)== PackageManager.PERMISSION_GRANTED);
        if (!granted) androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{permission}, 52);
        return  granted;
    }

    public void showProgress(String message) {
        progressDialog= new ProgressDialog(BaseActivity.this);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    public void showMessage(String message) {
        View view= findViewById(android.R.id.content);
        if (view!= null){
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

}
