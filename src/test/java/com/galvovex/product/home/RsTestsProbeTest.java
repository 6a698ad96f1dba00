package com.galvovex.product.home;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.Test;
public class RsTestsProbeTest {
    @Test public void run() {
        System.setProperty("stubserver.seed", "/tmp/rs-seed.json");
        Result r = JUnitCore.runClasses(com.galvovex.product.welcome.StartToHomeTest.class, ColumnListTest.class);
        r.getFailures().forEach(f -> System.out.println("FAILED " + f.getTestHeader() + " " + f.getTrace().substring(0, Math.min(3000, f.getTrace().length()))));
        System.out.println("RUN " + r.getRunCount() + " fail " + r.getFailureCount());
    }
}
