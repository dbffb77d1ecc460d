/*
 * Stand-in for the SketchImage library's effect processor (not served to this build). The Builder
 * holds the picture; getImageAs(type, value) draws it, always from that untouched picture, as
 * 0 grayscale, 1 soft pencil sketch, 2 pencil sketch, 3 soft colour sketch or 4 colour sketch,
 * mixed with the picture by value (0 the picture, 100 the full effect). A sketch is the gray
 * picture colour-dodged with its blurred negative: a wider blur for the soft kinds.
 */
package com.devs.sketchimage;

import android.content.Context;
import android.graphics.Bitmap;

public class SketchImage {
    private final Bitmap source;

    private SketchImage(Builder builder) {
        source = builder.bitmap;
    }

    public Bitmap getImageAs(int type, int value) {
        if (source == null) return null;
        int w = source.getWidth(), h = source.getHeight();
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        int[] gray = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            gray[i] = luma(px[i]);
        }
        int side = Math.min(w, h);
        boolean soft = type == 1 || type == 3;
        int[] sketch = type == 0 ? gray : dodge(gray, w, h, soft ? Math.max(2, side / 30) : Math.max(1, side / 100));
        float k = value / 100f;
        for (int i = 0; i < px.length; i++) {
            int p = px[i], s = sketch[i];
            int r = (p >> 16) & 255, g = (p >> 8) & 255, b = p & 255;
            int er = s, eg = s, eb = s;
            if (type == 1) {
                er = eg = eb = 255 - (255 - s) * 3 / 5;
            } else if (type == 2) {
                er = eg = eb = s * s / 255;
            } else if (type == 3) {
                s = 255 - (255 - s) * 3 / 5;
                er = (r + 255) / 2 * s / 255;
                eg = (g + 255) / 2 * s / 255;
                eb = (b + 255) / 2 * s / 255;
            } else if (type == 4) {
                er = saturate(r, gray[i]) * s / 255;
                eg = saturate(g, gray[i]) * s / 255;
                eb = saturate(b, gray[i]) * s / 255;
            }
            px[i] = (p & 0xff000000)
                    | Math.round(r + (er - r) * k) << 16
                    | Math.round(g + (eg - g) * k) << 8
                    | Math.round(b + (eb - b) * k);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static int luma(int p) {
        return (299 * ((p >> 16) & 255) + 587 * ((p >> 8) & 255) + 114 * (p & 255)) / 1000;
    }

    private static int saturate(int c, int gray) {
        return Math.max(0, Math.min(255, gray + (c - gray) * 3 / 2));
    }

    /** Gray, its negative blurred, colour dodge of the two: white where flat, dark along edges. */
    private static int[] dodge(int[] gray, int w, int h, int radius) {
        int[] negative = new int[gray.length];
        for (int i = 0; i < gray.length; i++) {
            negative[i] = 255 - gray[i];
        }
        int[] blend = blur(negative, w, h, radius);
        int[] out = new int[gray.length];
        for (int i = 0; i < gray.length; i++) {
            out[i] = blend[i] == 255 ? 255 : Math.min(255, gray[i] * 255 / (255 - blend[i]));
        }
        return out;
    }

    /** Box blur, rows then columns, with running sums; the edges repeat. */
    private static int[] blur(int[] v, int w, int h, int r) {
        int[] rows = new int[v.length], out = new int[v.length];
        int n = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int o = y * w, sum = 0;
            for (int i = -r; i <= r; i++) sum += v[o + Math.max(0, Math.min(w - 1, i))];
            for (int x = 0; x < w; x++) {
                rows[o + x] = sum / n;
                sum += v[o + Math.min(w - 1, x + r + 1)] - v[o + Math.max(0, x - r)];
            }
        }
        for (int x = 0; x < w; x++) {
            int sum = 0;
            for (int i = -r; i <= r; i++) sum += rows[Math.max(0, Math.min(h - 1, i)) * w + x];
            for (int y = 0; y < h; y++) {
                out[y * w + x] = sum / n;
                sum += rows[Math.min(h - 1, y + r + 1) * w + x] - rows[Math.max(0, y - r) * w + x];
            }
        }
        return out;
    }

    /** Holds what the effects are drawn from. */
    public static class Builder {
        public final Context context;
        public final Bitmap bitmap;

        public Builder(Context context, Bitmap bitmap) {
            this.context = context;
            this.bitmap = bitmap;
        }

        public SketchImage build() {
            return new SketchImage(this);
        }
    }
}
