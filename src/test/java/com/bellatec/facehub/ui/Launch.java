package com.bellatec.facehub.ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/**
 * The launch command (see README): plays the steps in -Dfacehub.steps, separated by ';', on the
 * data file in -Dfacehub.data, and prints the screen after each one.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch extends Player {

    @Test
    public void launch() throws Exception {
        start(System.getProperty("facehub.data", StubServer.DEFAULT_DATA));
        for (String step : System.getProperty("facehub.steps", "Hot").split(";")) {
            System.out.print(play(step));
        }
    }
}
