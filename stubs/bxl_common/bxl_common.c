/*
 * Stand-in for the printer maker's native library libbxl_common.so, which can't be had. The five
 * printing screens only load it (System.loadLibrary("bxl_common") in a static block); the app
 * reaches none of its native methods, so this library implements none of them.
 * Built with: gcc -shared -fPIC -o target/native/libbxl_common.so stubs/bxl_common/bxl_common.c
 */
int bxl_common_stand_in = 1;
