/* Stand-in for the game's native library libgame.so (the cocos2d-x game itself): empty, so that
 * System.loadLibrary("game") finds a library to load. */
