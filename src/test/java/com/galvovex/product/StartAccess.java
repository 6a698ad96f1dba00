package com.galvovex.product;
public class StartAccess {
    public static void server() throws Exception { Start.Run.startServer(); }
    public static android.app.Activity open(android.content.Intent i) throws Exception { return Start.Run.open(i); }
    public static void shot(android.app.Activity a, String n) throws Exception { Start.Run.screenshot(a, n); }
}
