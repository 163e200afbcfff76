/*
 * One falling coin in a particle animation, holding its position, rotation, bitmap and a random
 * fall-duration factor. Only y can change after construction.
 */
package cn.zalravia.mobile.common;

import android.graphics.Bitmap;

/**
 * 
 *
 * 飘落动画中的一个粒子（金币）
 * 
 */
public class Particle {
	//旋转角度
	private int rotate;
	//横坐标
	private int x;
	//纵坐标，由属性动画"y"改变
	private int y;
	//粒子图片
	private Bitmap bitmap;
	//随机因子，决定飘落时长
	private double random;
	
	public Particle(int rotate, int x, int y, Bitmap bitmap, double random) {
		this.rotate = rotate;
		this.x = x;
		this.y = y;
		this.bitmap = bitmap;
		this.random = random;
	}
	
	public int getRotate() {
		return rotate;
	}
	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
	/**
	 * This is the only setter, so an animation driving "y" can move the particle while every other
	 * value stays fixed.
	 */
	public void setY(int y) {
		this.y = y;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public double getRandom() {
		return random;
	}
	
}
