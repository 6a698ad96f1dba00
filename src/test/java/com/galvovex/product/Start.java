package com.galvovex.product;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here: the stub news server, the Application, then the
 * launcher activity and every screen it opens in turn, saving a screenshot of each under
 * target/screens/. The host allows the permissions a screen asks for and runs the services it
 * starts. Arguments: [-v] [ACTIVITY key=value key:int=5 key:bool=true ...]; with an ACTIVITY the
 * launcher runs first (so the config is loaded as in the program), then that screen opens with the
 * extras; -v prints the app's log. Tests open screens through Run.startServer/open/screenshot.
 */
public class Start {
    public static void main(String[] argv) {
        // a system property: the test runs in Robolectric's class loader, with its own copy of this class
        System.setProperty("start.args", String.join(" ", argv).trim());
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = JUnitCore.runClasses(Run.class);
        r.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void start() throws Exception {
            String line = System.getProperty("start.args", "");
            if (line.startsWith("-v")) { // -v first: the app's log on the console
                org.robolectric.shadows.ShadowLog.stream = System.out;
                line = line.substring(2).trim();
            }
            String[] args = line.isEmpty() ? new String[0] : line.split("\\s+");
            startServer();
            Application app = RuntimeEnvironment.getApplication();
            // the device's id, which a real device has and the member calls sign with
            android.provider.Settings.System.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "robolectric-device");
            System.out.println("started Application " + app.getClass().getName());
            String launcher = launcher(app);
            if (launcher == null) {
                System.out.println("no launcher activity in the build yet");
                return;
            }
            Intent intent = new Intent(app, Class.forName(launcher));
            if (args.length > 0) {
                // the launcher first, so the config is loaded as in the program; then the named screen
                try {
                    open(intent);
                } catch (Throwable e) {
                    System.out.println("launcher failed: " + e);
                }
                shadowOf(app).clearNextStartedActivities();
                intent = new Intent(app, Class.forName(args[0].startsWith(".") ? "com.galvovex.product" + args[0] : args[0]));
                for (int i = 1; i < args.length; i++) {
                    String[] kv = args[i].split("=", 2);
                    String v = kv.length > 1 ? kv[1] : "";
                    if (kv[0].endsWith(":int")) intent.putExtra(kv[0].substring(0, kv[0].length() - 4), Integer.parseInt(v));
                    else if (kv[0].endsWith(":bool")) intent.putExtra(kv[0].substring(0, kv[0].length() - 5), Boolean.parseBoolean(v));
                    else intent.putExtra(kv[0], v);
                }
            }
            for (int screens = 0; intent != null && screens < 5; screens++) {
                Activity screen = open(intent);
                if (screen instanceof com.galvovex.product.activity.HelpActivity) throughIntro(screen);
                intent = nextActivity(app);
            }
        }

        /** The intro a first launch shows: the user pages to its last page and taps the button shown there. */
        public static void throughIntro(Activity intro) {
            android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) intro.findViewById(R.id.pager);
            pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
            ShadowLooper.idleMainLooper();
            View finish = intro.findViewById(R.id.imgbutton_help_finish);
            if (finish.getVisibility() == View.VISIBLE) finish.performClick();
        }

        /** The next started screen of this app (implicit intents resolved by the package manager), or null. */
        static Intent nextActivity(Application app) {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                android.content.pm.ResolveInfo ri = next.getComponent() != null ? null : app.getPackageManager().resolveActivity(next, 0);
                if (ri != null) next.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
                if (next.getComponent() != null) return next;
                System.out.println("started outside the app: " + next);
            }
            return null;
        }

        /** Runs the services started so far, as the host would: an IntentService handles its intent, others get a start command. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        static void runServices(Application app) {
            for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
                try {
                    Class type = Class.forName(s.getComponent().getClassName());
                    if (android.app.IntentService.class.isAssignableFrom(type)) {
                        Robolectric.buildIntentService(type, s).create().handleIntent();
                    } else {
                        Robolectric.buildService(type, s).create().startCommand(0, 0);
                    }
                    System.out.println("ran service " + type.getName());
                } catch (Throwable e) {
                    System.out.println("service " + s + " failed: " + e);
                }
                ShadowLooper.idleMainLooper();
            }
        }

        static String launcher(Application app) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            try {
                android.content.pm.ResolveInfo ri = app.getPackageManager().resolveActivity(main, 0);
                String name = ri == null ? null : ri.activityInfo.name;
                Class.forName(name);
                return name;
            } catch (Exception e) {
                return null;
            }
        }

        public static void startServer() throws InterruptedException {
            for (int tries = 0; ; tries++) {
                try {
                    Class.forName("com.galvovex.stubserver.NewsServer").getMethod("start", int.class).invoke(null, 8700);
                    System.out.println("started the stub news server on 127.0.0.1:8700");
                    return;
                } catch (ClassNotFoundException e) {
                    System.out.println("no stub news server in the build yet");
                    return;
                } catch (Exception e) {
                    // the port is shared with other runs on this machine: wait for it
                    if (tries == 90) throw new RuntimeException(e);
                    Thread.sleep(1000);
                }
            }
        }

        public static Activity open(Intent intent) throws Exception {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // the host's task list: the screen being opened is on top (base activities read it)
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = intent.getComponent();
            task.baseActivity = intent.getComponent();
            ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            shadowOf(am).setTasks(java.util.Collections.singletonList(task));
            System.out.println("opening " + type.getName() + " " + intent.getExtras());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Application app = RuntimeEnvironment.getApplication();
            // up to 10 s for the screen's services, timers and network, until it starts the next screen
            for (int i = 0; i < 100; i++) {
                Intent next = shadowOf(app).peekNextStartedActivity();
                if (next != null && !android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) break;
                if (next != null) allow(activity);
                runServices(app);
                // the screen's clock runs with the host's: delayed posts and frames come due
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(100);
            }
            runServices(app);
            ShadowLooper.idleMainLooper();
            System.out.println("opened " + type.getName());
            screenshot(activity, type.getSimpleName());
            return activity;
        }

        /** The user allows the permissions the screen asks for. */
        static void allow(Activity activity) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            org.robolectric.shadows.ShadowActivity.PermissionsRequest r = shadowOf(activity).getLastRequestedPermission();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
            activity.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[r.requestedPermissions.length]);
            System.out.println("allowed " + String.join(", ", r.requestedPermissions));
        }

        public static void screenshot(Activity activity, String name) throws Exception {
            View root = activity.getWindow().getDecorView();
            int w = 1080, h = 1920;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
            // as a frame does before it draws (a centred single line scrolls its text into view here)
            root.getViewTreeObserver().dispatchOnPreDraw();
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File file = new File(dir, name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot " + file.getPath());
        }
    }
}
