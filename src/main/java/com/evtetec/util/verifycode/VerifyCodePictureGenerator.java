/*
 * Renders a verification code into an image stream using the settings in a VerifyCodeInfo, which
 * must be set with setVerifyCodeInfo before generate is called. generate fills a light background,
 * draws the border, then the characters, then the disturbance lines, so the lines lie on top of
 * the text. Finally it encodes the image with ImageIO in the configured format. Every random
 * choice here uses the instance's own java.util.Random seeded from the clock, separate from the
 * SecureRandom that picks the characters.
 */
package com.evtetec.util.verifycode;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * 生成验证码图片的类。
 * 
 */
class VerifyCodePictureGenerator {
	
	public void setVerifyCodeInfo(VerifyCodeInfo verifyCodeInfo)
	{
		this.verifyCodeInfo = verifyCodeInfo;
	}
	
	/**
	 * 生成验证码图片，并输入到指定的输出流中。
	 * 
	 * @param verifyCode String 验证码。
	 * 
	 * @param outputStream OutputStream 验证码图片输出流。
	 * 
	 * @throws IOException 输入、输出异常。
	 */
	public void generate(String verifyCode,OutputStream outputStream) throws IOException
	{
		//宽度。
		int width		= verifyCodeInfo.getPictureWidth();
		//高度。
		int height		= verifyCodeInfo.getPictureHeight();
		/*
		 * 边框宽度。
		 */
		int frameBorder	= verifyCodeInfo.getFrameBorder();
		
		/*
		 * 获取类型。
		 */
		String pictureType = verifyCodeInfo.getPictureType();
		
		//创建图形图像缓冲对象。
		BufferedImage image	= new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		//获取图形上下文。
		Graphics g = image.getGraphics();
		
		/*
		 * 设定背景色。
		 */
		Color c = getRandColor(200, 250);
		g.setColor(c);
		// Each channel falls in 200..250, a pale fill against which the darker character colors
		// stand out.
		g.fillRect(0, 0, width, height);
		
		//设置边框颜色。
		int fc = random.nextInt(168);
		// fc is 0..167 and bc is 0..254; getRandColor swaps them when bc is smaller, so any pair
		// gives a valid range.
		int bc = random.nextInt(255);
		g.setColor(getRandColor(fc, bc));
		// Each pass draws a rectangle one pixel inside the last, with t = 2i+1 trimming both
		// sides; with width 90, pass 0 spans x 0..89 and pass 1 spans 1..88.
		for(int i=0, t=1;i<frameBorder;i++, t+=2)
			g.drawRect(i, i, width-t, height-t);
		
		//进行验证码的合成。
		drawVerifyCode(g, random, verifyCode);
		//绘制干扰线
		drawDisturbLine(g, random);
		
		//释放上下文资源。
		g.dispose();
		
		//将图片输出到指定流。
		ImageIO.write(image, pictureType, outputStream);
	}
	
	/**
	 * 绘制验证码。
	 * 
	 * @param g Graphics
	 * 
	 * @param random Random
	 * 
	 * @param verifyCode String
	 * 
	 */
	private void drawVerifyCode(Graphics g,Random random, String verifyCode)
	{
		//设置字体。
		Font font = verifyCodeInfo.getFont();
		g.setFont(font);
		// The metrics come from the same font, so the widths and height match what drawString
		// renders.
		FontMetrics fm = g.getFontMetrics(font);
		
		//验证码位数
		int verifyCodeLength = verifyCodeInfo.getVerifyCodeLength();
		//验证码高度
		int height	= verifyCodeInfo.getPictureHeight();
		
		//获取字符间距。
		int space	= verifyCodeInfo.getFontSpace();
		
		//晃动范围。
		int shakeRange = verifyCodeInfo.getShakeRange();
		
		//边框宽度。
		int frameBorder = verifyCodeInfo.getFrameBorder();
		
		//字体大小。
		int fw	= verifyCodeInfo.getFont().getSize();
		//获取字体高度
		int fh  = fm.getHeight();
		
		//基础Y坐标。
		int by;
		//计算Y轴基础坐标。
		by = (height + fm.getHeight()) / 2 - fw/2 - fw/5;
		
		//晃动方向。
		int shakeDirectDown = 1, shakeDirectUp = 2, ShakeDirectRange = 3;
		
		//配制验证码是否大写。
		boolean isVerifyCodeToUpperCase = verifyCodeInfo.isVerifyCodeToUpperCase();
		
		int ZERO = 0;
		
		/*
		 * 生成随机颜色和晃动方向，并输出字符。
		 * 某几个字符（小写字母i、j、f、l、r、t、I）需要加宽处理，否则会显示不清楚，扭曲严重。
		 */
		String prefixTmp = null, tmp = null;
		//记录X轴坐标
		int xP = ZERO;
		// The loop runs verifyCodeLength times rather than verifyCode.length(), so the code passed
		// in must be at least that long.
		for(int i=0; i<verifyCodeLength; i++)
		{
			//获取验证码的第i(从0开始)位。
			char c		= verifyCode.charAt(i);
			
			tmp	= String.valueOf(c);
			
			//下面的条件块中会修改字符大小写。
			if(isVerifyCodeToUpperCase)
			{//全部使用大写显示。
				tmp	= tmp.toUpperCase();
			}
			else
			{//大小写混排。
				// Case is chosen per character, so the same code can render differently on each
				// call.
				if(random.nextBoolean())
				{//随机数是true，大写。
					tmp	= tmp.toUpperCase();
				}
				else
				{//小写。
					tmp	= tmp.toLowerCase();
				}
			}
			
			//做字符间隙处理。
			if(prefixTmp != null && VerifyCodeGenerator.needExtendWidthChars.indexOf(prefixTmp) < ZERO && VerifyCodeGenerator.needExtendWidthChars.indexOf(tmp) >= ZERO)
			{
				// Five extra pixels are added only when moving from a normal character to a narrow
				// one, such as 'a' then 'i'; the test uses the displayed case, so uppercase 'I'
				// counts but 'J' or 'F' do not.
				xP += 5;
			}
			prefixTmp = tmp;
			
			//根据字符获取其所占据的宽度（像素）。
			int currentFontWidth	= fm.charWidth(tmp.charAt(0));
			
			//随机创建颜色。
			g.setColor(new Color(10 + random.nextInt(130), 50 + random.nextInt(130), 90 + random.nextInt(130)));
			
			//麻烦的坐标处理。
			if(i > ZERO)
			{
				// Each later x is the previous x plus this character's own width plus the
				// configured space; the first character instead starts at a random offset below
				// its width, past the border.
				xP += currentFontWidth + space; //x坐标。
			}
			else
				xP	= random.nextInt(currentFontWidth) + frameBorder;
			
			int y,shakeDirect;
			//晃动范围为0时平实写。
			shakeDirect	= shakeRange > ZERO ? random.nextInt(ShakeDirectRange) : ZERO;
			// shakeDirect is 0, 1 or 2, where 1 moves down, 2 moves up and 0 stays flat; a zero
			// shakeRange forces 0, which also keeps nextInt away from a zero bound.
			if(shakeDirect == shakeDirectDown)
			{//向下写。
				y = by + random.nextInt(shakeRange);
			}
			else
			{
				if(shakeDirect == shakeDirectUp)
				{//向上写
					y = by - random.nextInt(shakeRange);
				}
				else
				{//平实写。
					y =by;
				}
			}
			
			//在Y轴方向，对范围进行处理，不能超过图片的边框。
			if((y - fh) < frameBorder)
				y =  fh + frameBorder + 1;
			else if(y > height - frameBorder)
				y = height - frameBorder - 1;
			
			//在当前位置绘制字符。
			g.drawString(tmp, xP, y);
		}
				
	}
	
	
	/**
	 * 绘制干扰线。
	 * 
	 * @param g Graphics
	 * 
	 * @param random Random
	 */
	private void drawDisturbLine(Graphics g, Random random)
	{
		//图片宽度
		int width	= verifyCodeInfo.getPictureWidth();
		
		//图片高度
		int height	= verifyCodeInfo.getPictureHeight();
		
		//边框宽度
		int frameBorder = verifyCodeInfo.getFrameBorder();
		
		//线的数量
		int count	= verifyCodeInfo.getDisturbLineNumber();
		
		//线的宽度
		int lineWidth = verifyCodeInfo.getDisturbLineWidth();
		
		//空间宽度
		int w = width - frameBorder - lineWidth;
		
		//空间高度
		int h = height - frameBorder - lineWidth;
		
		for(int i=0; i<count; i++)
		{
			/*
			 * 下面添加干扰线的颜色。
			 * 注意：颜色不要设置的太深。
			 */
			g.setColor(getRandColor(150, 200));
			
			//干扰线的坐标。
			int x,y,xl,yl;
			
			// w and h leave room for the line's length; with width 90, border 1 and line width 2,
			// x is 0..86 and is then raised to 2 if it lands inside the border.
			x = random.nextInt(w);
			y = random.nextInt(h);
			
			//在四周设置边框。
			if(x < frameBorder)
				x = frameBorder + 1;
			
			if(y < frameBorder)
				y = frameBorder + 1;
			
			//最大长度不能超过边界。
			xl = random.nextInt(lineWidth);
			// Each axis offset is 0..lineWidth-1, which requires a positive lineWidth; with
			// lineWidth 2, a line reaches at most one pixel in each direction.
			yl = random.nextInt(lineWidth);
		
			g.drawLine(x, y, x + xl, y + yl);
		}
	}
	
	/**
	 * Description:获取随机数作为RGB颜色对象
	 * 
	 * @param fc int 前景色
	 *            
	 * @param bc int 背景色
	 *            
	 * @return Color 颜色对象
	 */
	private Color getRandColor(int fc, int bc)
	{
		if (fc > 255)
		{
			fc = 255;
		}

		if (bc > 255)
		{
			bc = 255;
		}

		// After clamping to 255 the bounds are ordered, so bc - fc + 1 below is at least 1.
		if (bc < fc)
		{
			int t = bc;
			bc = fc;
			fc = t;
		}

		// Each channel is uniform over fc..bc inclusive; (200, 250) gives 51 possible values per
		// channel.
		int r = fc + random.nextInt(bc - fc + 1);
		int g = fc + random.nextInt(bc - fc + 1);
		int b = fc + random.nextInt(bc - fc + 1);
		
		//获取一个颜色对象。
		Color c =  new Color(r, g, b);

		return c;
	}

	/**
	 * 用于测试代码。
	 * @param args
	 */
	public static void main(String[] args) {
		
		//5位验证码
		int verifyCodeNumber = 5;
		
		//设置验证码图片参数。
		VerifyCodeInfo verifyCodeInfo = new VerifyCodeInfo();
		verifyCodeInfo.setVerifyCodeLength(verifyCodeNumber);		
		verifyCodeInfo.setPictureWidth(90);
		verifyCodeInfo.setPictureHeight(30);
		verifyCodeInfo.setDisturbLineNumber(200);
		verifyCodeInfo.setDisturbLineWidth(2);
		// Font.BOLD is 1, inside the range setFont accepts, and size 20 is above its minimum of
		// 12.
		verifyCodeInfo.setFont("Courier New", Font.BOLD, 20);
		verifyCodeInfo.setFontSpace(3);
		verifyCodeInfo.setShakeRange(20);
		verifyCodeInfo.setFrameBorder(1);
		verifyCodeInfo.setPictureType("png");
		
		
		VerifyCodePictureGenerator vcpg = new VerifyCodePictureGenerator();
		vcpg.setVerifyCodeInfo(verifyCodeInfo);
		
		try
		{
			OutputStream outputStream;
			String pictureFilePath = "C:/_tmp/verifycodepicture.png";
			
			File pictureFile = new File(pictureFilePath);
			if(pictureFile.exists())
			{
				pictureFile.delete();
			}
			
			
			// The code length matches setVerifyCodeLength, as the loop in generate requires.
			VerifyCodeGenerator vcg = new VerifyCodeGenerator();
			String verifyCode = vcg.getVerifyCode(verifyCodeNumber);
			
			outputStream = new FileOutputStream(pictureFile);
			
			vcpg.generate(verifyCode, outputStream);
		}
		catch(FileNotFoundException fnf)
		{
			fnf.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * This is null until setVerifyCodeInfo is called, and every drawing method reads its settings
	 * from here.
	 */
	private VerifyCodeInfo verifyCodeInfo;
	
	//随机数对象。
	private Random random = new Random(System.currentTimeMillis());	
}
