/* Loaded by the splash screen with System.loadLibrary("hello-jni"); the app calls no native method. */
