/*
 * Stand-in for the photofilters library's native library NativeImageProcessor (not served to
 * this build). FilterActivity only loads it (System.loadLibrary) and calls none of its functions,
 * so it is empty. build/resources.sh compiles it with the machine's gcc into
 * target/native/libNativeImageProcessor.so, which the tests find on java.library.path.
 */
