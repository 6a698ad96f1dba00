// Stand-in for the hw VideoProcessor library (video transcoding on the device's codecs), which no
// registry serves. There are no hardware codecs on this host: process() always fails, so callers
// take their "upload the original" path.
package com.hw.videoprocessor;

import android.content.Context;

public class VideoProcessor {

    public static Processor processor(Context context) {
        return new Processor();
    }

    public static class Processor {
        private String input;

        public Processor input(String path) {
            input = path;
            return this;
        }

        public Processor output(String path) {
            return this;
        }

        public Processor outWidth(int width) {
            return this;
        }

        public Processor outHeight(int height) {
            return this;
        }

        public Processor bitrate(int bitrate) {
            return this;
        }

        public void process() throws Exception {
            throw new Exception("no video codec on this host to transcode " + input);
        }
    }
}
