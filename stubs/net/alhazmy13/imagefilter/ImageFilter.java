/*
 * Stand-in for the ImageFilter library (not served to this build; the original does its work in
 * native code). applyFilter(src, filter) returns a new picture of src's size and leaves src as it
 * is. OIL paints flat patches: each pixel takes the mean colour of the most common of 20
 * brightness levels within 4 pixels of it. HDR tone-maps locally: each colour is soft-lit by the negative of
 * the brightness around it (shadows lift, highlights hold, local detail stays), then its
 * saturation is raised.
 */
package net.alhazmy13.imagefilter;

import android.graphics.Bitmap;

public class ImageFilter {
    public enum Filter { OIL, HDR }

    public static Bitmap applyFilter(Bitmap src, Filter filter) {
        if (src == null) return null;
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        int[] result = filter == Filter.OIL ? oil(px, w, h) : hdr(px, w, h);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(result, 0, w, 0, 0, w, h);
        return out;
    }

    private static int luma(int p) {
        return (299 * ((p >> 16) & 255) + 587 * ((p >> 8) & 255) + 114 * (p & 255)) / 1000;
    }

    private static int[] oil(int[] px, int w, int h) {
        final int r = 4, levels = 20;
        int[] level = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            level[i] = luma(px[i]) * (levels - 1) / 255;
        }
        int[] out = new int[px.length];
        int[][] bins = new int[4][levels];
        for (int y = 0; y < h; y++) {
            int y0 = Math.max(0, y - r), y1 = Math.min(h - 1, y + r);
            for (int[] bin : bins) java.util.Arrays.fill(bin, 0);
            for (int x = 0; x < Math.min(r, w); x++) {
                column(bins, px, level, w, x, y0, y1, 1);
            }
            for (int x = 0; x < w; x++) {
                if (x + r < w) column(bins, px, level, w, x + r, y0, y1, 1);
                if (x - r - 1 >= 0) column(bins, px, level, w, x - r - 1, y0, y1, -1);
                int best = 0;
                for (int l = 1; l < levels; l++) {
                    if (bins[0][l] > bins[0][best]) best = l;
                }
                int n = bins[0][best];
                out[y * w + x] = (px[y * w + x] & 0xff000000)
                        | bins[1][best] / n << 16 | bins[2][best] / n << 8 | bins[3][best] / n;
            }
        }
        return out;
    }

    /** Adds (sign 1) or takes out (sign -1) the pixels of column x, rows y0..y1: count, R, G, B sums per level. */
    private static void column(int[][] bins, int[] px, int[] level, int w, int x, int y0, int y1, int sign) {
        for (int y = y0; y <= y1; y++) {
            int p = px[y * w + x], l = level[y * w + x];
            bins[0][l] += sign;
            bins[1][l] += sign * ((p >> 16) & 255);
            bins[2][l] += sign * ((p >> 8) & 255);
            bins[3][l] += sign * (p & 255);
        }
    }

    private static int[] hdr(int[] px, int w, int h) {
        int[] lum = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            lum[i] = luma(px[i]);
        }
        int[] around = blur(lum, w, h, Math.max(2, Math.min(w, h) / 16));
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            float b = (255 - around[i]) / 255f;
            float[] c = {((p >> 16) & 255) / 255f, ((p >> 8) & 255) / 255f, (p & 255) / 255f};
            for (int j = 0; j < 3; j++) {
                c[j] = (1 - 2 * b) * c[j] * c[j] + 2 * b * c[j];
            }
            float l = 0.299f * c[0] + 0.587f * c[1] + 0.114f * c[2];
            int rgb = 0;
            for (int j = 0; j < 3; j++) {
                float s = l + (c[j] - l) * 1.3f;
                rgb = rgb << 8 | Math.round(Math.max(0f, Math.min(1f, s)) * 255);
            }
            out[i] = (p & 0xff000000) | rgb;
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
}
