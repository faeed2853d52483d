/*
 * Package-private Runnable, creatable only within this package; exits with status 0.
 */
package com.zenbevio.xg;

final class ExitTask implements Runnable {

    // Terminates the process.
    @Override
    public void run() {
        System.exit(0);
    }

}
