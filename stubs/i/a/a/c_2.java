/*
 * Stand-in for the EasyImage picker's image source (not served to this build).
 */
package i.a.a;

public enum c_2 {
    DOCUMENTS, GALLERY, CAMERA
}
