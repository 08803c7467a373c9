/*
 * Keeps one screen-sized RGBA picture as an overlay texture. init fills it opaque black, loadStamp
 * repaints it black and cuts transparent 56-pixel cells in one of the stampShapes patterns, and
 * fillRect clears further areas. After each edit the picture is uploaded to canvas texture textId,
 * shown at markAlpha times setAlpha's factor, and checkTouchValid reports whether a point has been
 * cut open. init has to run before loadStamp or fillRect, since both draw on markPicture.
 */
package com.game.JewelsStar2.Game;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.CCPicture;
import com.rabbit.gbd.graphics.CCPicture.Blending;
import com.rabbit.gbd.graphics.CCPicture.Format;

/**
 * 打星图片显示类
 */
public class CCMark {

	public static CCPicture markPicture;// 细星图片
	public static int textId = 0;
	/**
	 * Each entry is a grid where 1 marks a 56×56 cell to cut out; loadStamp takes the width from
	 * the first row, so all rows of one entry need the same length.
	 */
	public static int[][][] stampShapes = {// 细星各种配置数据
			{ { 1, 1, 1 }, { 0, 1, 0 } },
			{ { 0, 1, 0, 0 }, { 1, 1, 1, 1 } },
			{ { 1, 1, 1, 1, 1 }, { 0, 0, 1, 0, 0 } },
			{ { 1 } },
			{ { 1, 1, 1, 1 } },
			{ { 1, 1, 1 }, { 0, 1, 0 } },
			{ { 1, 1, 1, 1 } } };

	public static float markAlpha = 0.6f;// 细星透明度

	public static boolean checkTouchValid(int x, int y) {// 检测坐标点的细星是否还存在，不存在返回true，存在返回false
		if (markPicture == null)
			return false;
		// The low byte is read as the alpha channel of the RGBA8888 pixel; zero means loadStamp or
		// fillRect cleared this point.
		int alpha = markPicture.getPixel(x, y) & 0xff;// 取得该点的透明度
		return alpha == 0;
	}

	public static void dispose() {// 销毁图片
		if (markPicture != null) {
			markPicture.dispose();
			markPicture = null;
		}
		Gbd.canvas.setTextVisible(textId, false);
	}

	public static void fillRect(int realX, int realY, int width, int height) {// 用空白填充一块区域
		// Callers pass a cell centre such as getCell_CX returns, so subtracting half a cell gives
		// its top-left corner; column 0 has centre 40, giving x 12.
		int start_x = realX - 28;
		int start_y = realY - 28;
		try {
			CCPicture.Blending blend = CCPicture.getBlending();
			// Under normal blending a fully transparent colour would leave the black pixels
			// unchanged, so replacement is needed to punch holes.
			CCPicture.setBlending(Blending.None);// 使用替换的方式画图
			markPicture.setColor(0f, 0f, 0f, 0f);// 设为透明色填充
			markPicture.fillRectangle(start_x, start_y, width, height);
			Gbd.canvas.updateTexture(textId, markPicture, 0, 0);
			CCPicture.setBlending(blend);// 恢复画图方式
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void init(int id, int depth) {
		textId = id;
		// The texture and picture are created only once; later calls reuse them and just refill
		// the picture black.
		if (markPicture == null) {
			Gbd.canvas.loadText(Gbd.graphics.getAppWidth(), Gbd.graphics.getAppHeight(), textId,
					depth, 0, 0, Format.RGBA8888);
			markPicture = new CCPicture(Gbd.graphics.getAppWidth(), Gbd.graphics.getAppHeight(),
					Format.RGBA8888);
		}
		Gbd.canvas.setTextVisible(textId, false);
		Gbd.canvas.setTextColor(textId, 1.0f, 1.0f, 1.0f, markAlpha);
		markPicture.setColor(0f, 0f, 0f, 1f);
		markPicture.fill();
	}

	public static void loadStamp(int stampMode, int stampX,
			int stampY, boolean isVisible) {// 按细星配置数据在图片上挖出透明区域
		int start_x = stampX - 28;
		int start_y = stampY - 28;
		try {//CCPicture.getBlending()是一个全局变量，修改后，如果不恢复会影响所有地方
			CCPicture.Blending blend = CCPicture.getBlending();
			CCPicture.setBlending(Blending.None);//1 画黑色填充整个图片
			markPicture.setColor(0f, 0f, 0f, 1f);//Blending.None是不混合，黑色不透明把整个图片画成了黑色
			markPicture.fill();
			// Example: mode 0 gives 2 rows and 3 columns, cutting the whole top row and the middle
			// cell below it.
			int shape_Height = stampShapes[stampMode].length;// 取得细星数据的行数
			int shape_Width = stampShapes[stampMode][0].length;// 取得细星数据的列数
			markPicture.setColor(0f, 0f, 0f, 0f);//2 用透明色填充
			for (int y = 0; y < shape_Height; y++)
				for (int x = 0; x < shape_Width; x++)
					if (stampShapes[stampMode][y][x] == 1)
						markPicture.fillRectangle(x * 56 + start_x, y * 56 + start_y, 56, 56);
			Gbd.canvas.updateTexture(textId, markPicture, 0, 0);//3 把图片数据传入贴图
			
			// When isVisible is false the texture keeps its current visibility, so the overlay can
			// be prepared while hidden.
			if (isVisible) Gbd.canvas.setTextVisible(textId, true);	//显示贴图
			CCPicture.setBlending(blend);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setAlpha(float a) {// 设置细星的透明度
		// Example: with markAlpha 0.6, a factor of 0.5 shows the overlay at alpha 0.3.
		Gbd.canvas.setTextColor(textId, 1.0f, 1.0f, 1.0f, markAlpha * a);
	}

	public static void setMarkDispDepth(int z) {// 设置细星的渲染深度
		Gbd.canvas.setTextDepth(textId, z);
	}

	public static void setVisible(boolean visible) {// 设置细星的可见性
		Gbd.canvas.setTextVisible(textId, visible);
	}

}
