/*
 * A Glide Transformation that centre-crops the source bitmap to the target's aspect ratio and
 * draws it with rounded corners, optionally squaring chosen corners. transform finds the largest
 * centred crop with the target's width-to-height ratio, scales the radius to the crop's size, and
 * draws through a BitmapShader onto a pooled ARGB_8888 bitmap that it returns as a pooled
 * resource. setCorners should be called before Glide uses the transformation, and getId includes
 * the radius and every corner flag so different settings are cached apart.
 */
package com.galvovex.product.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class RoundedCornerTransform implements Transformation<Bitmap> {
    private BitmapPool bitmapPool;
    private float radius;
    /**
     * A true flag draws that corner square. All four start false, which leaves every corner
     * rounded.
     */
    private boolean cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight;

    /**
     * radius is measured against the target size passed to transform, not against the source
     * bitmap.
     */
    public RoundedCornerTransform(Context context, float radius) {
        bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    public void setCorners(boolean cornerTopLeft, boolean cornerTopRight, boolean cornerBottomLeft, boolean cornerBottomRight) {
        this.cornerTopLeft = cornerTopLeft;
        this.cornerTopRight = cornerTopRight;
        this.cornerBottomLeft = cornerBottomLeft;
        this.cornerBottomRight = cornerBottomRight;
    }


    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int width, int height) {

        Bitmap bitmap = resource.get();

        //定义图片裁剪区域 需要裁剪显示的width 和height
        int cutWidth = 0, cutHeight = 0;
        // Example: for a 200×100 target and a 1000×800 bitmap, the crop is 1000 wide and 1000 ×
        // 0.5 = 500 high, which fits. With a 1000×400 bitmap, 500 exceeds 400, so the crop becomes
        // 400 high and 400 × 2 = 800 wide.
        if (width > height) {
            cutWidth = bitmap.getWidth();
            cutHeight = (int) (cutWidth * (height * 1f / width));
            if (cutHeight > bitmap.getHeight()) {
                cutHeight = bitmap.getHeight();
                cutWidth = (int) (cutHeight * (width * 1f / height));
            }
        } else if (width < height) {
            cutHeight = bitmap.getHeight();
            cutWidth = (int) (cutHeight * (width * 1f / height));
            if (cutWidth > bitmap.getWidth()) {
                cutWidth = bitmap.getWidth();
                cutHeight = (int) (cutWidth * (height * 1f / width));
            }
        } else {
            // A square target takes the shorter source side for both sides.
            cutWidth = Math.min(bitmap.getWidth(), bitmap.getHeight());
            cutHeight = cutWidth;
        }
        //按裁剪高度与目标高度之比缩放圆角半径
        float radius = this.radius * (float) cutHeight / height;

        //从Bitmap池中取一个Bitmap，取不到则新建
        Bitmap output = bitmapPool.get(cutWidth, cutHeight, Bitmap.Config.ARGB_8888);
        // The output keeps the crop's size, not width × height, so the radius above is in crop
        // pixels. Example: a radius of 10 for a 100-high target over a 500-high crop becomes 50.
        if (output == null)
            output = Bitmap.createBitmap(cutWidth, cutHeight, Bitmap.Config.ARGB_8888);
        //画布(承载output)
        Canvas canvas = new Canvas(output);


        //画笔
        final Paint paint = new Paint();

        //定义着色器（bitmap 着色的原始内容，X轴的TileMode（拉伸、重复、镜像）,Y轴的TileMode）
        //上面定义了画布 画笔 颜色信息，接下就是画图 先画圆角矩形 再画需要直角的角落
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // These offsets centre the crop in the source. Example: a 1000×800 bitmap with a 1000×500
        // crop gives x = 0 and y = 150. Translating the shader by (−x, −y) makes canvas point
        // (0,0) show source pixel (x, y).
        int x = (bitmap.getWidth() - cutWidth) / 2;
        int y = (bitmap.getHeight() - cutHeight) / 2;
        if (x != 0 || y != 0) {
            //平移
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y); // 移动（-右，-下）：裁剪的坐标0，0 在原图中的位置坐标 x,y
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        // Anti-aliasing smooths the curved corner edges.
        paint.setAntiAlias(true);
        //画圆角（画布上还没图形）shader 确定大小，画布画笔位图都在这里汇聚，绘制出圆角矩形
        canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), radius, radius, paint);
        //画选中角落的直角矩形
        if (cornerTopLeft)
            canvas.drawRect(0, 0, radius, radius, paint);
        // Each square is drawn with the same shader, so it fills the cut-away corner with the
        // matching image pixels rather than a flat colour.
        if (cornerTopRight)
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        if (cornerBottomLeft)
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        if (cornerBottomRight)
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);

        // The BitmapResource hands output back to bitmapPool when Glide releases it.
        return BitmapResource.obtain(output, bitmapPool);
    }

    @Override
    public String getId() {
        // Any change to the radius or to a corner flag yields a different id, so Glide does not
        // serve one setting's cached result for another.
        return getClass().getName() + "-" + radius + "-" + cornerTopLeft + "-" + cornerTopRight
                + "-" + cornerBottomLeft + "-" + cornerBottomRight;
    }
}
