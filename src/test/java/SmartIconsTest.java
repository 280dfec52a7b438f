/*
 * Drives SmartIcons through init and event handling the way a host would, then checks the buttons'
 * fields, layout, painted pixels and requests to the host. A single dynamic proxy acts as both
 * AppletStub and AppletContext. It answers parameters from a map and files from a temporary code
 * base, and it records status, document and sound requests in a list. Each test overrides defaults
 * set before it and then calls start, possibly more than once. Because start empties the shared
 * frame before adding the new applet, only the latest applet is shown. Pixels are read from an
 * off-screen image passed to paint, not from the screen.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

//Runs SmartIcons as its host does: the test plays the host's part (parameters, code base, images,
//sounds, status line and documents) and shows the applet in a Frame. Needs a display (Xvfb in CI).
public class SmartIconsTest
{
	@Rule public TemporaryFolder dir=new TemporaryFolder();
	@Rule public Timeout timeout=Timeout.seconds(30);	//A paint that never returns fails its test
	Map<String,String> params=new HashMap<>();
	List<String> host=new ArrayList<>();	//What the applet asked of its host, in order
	/**
	 * Shared by every start call in a test and disposed after each test.
	 */
	Frame frame=new Frame();

	/**
	 * Defaults give two buttons with all optional features off. CommonTarget is N, so each button
	 * uses its own entry from TargetFrame. Tests change only the keys they need.
	 */
	@Before public void bareBar()
	{
		set("TotalButtons","2","MouseOverMessage","first|second","URL","http://one.example/|http://two.example/",
			"BorderReq","N","MouseOverReq","N","MusicReq","N","CommonTarget","N","TargetFrame","f1 f2",
			"ImageReq","N","MouseOverImageReq","N","BGImageReq","N","BgColor","255,0,0|0,0,255","AppletBG","1|2|3",
			"LabelReq","N","VerticalButtons","N","BalloonHelpReq","N");
	}

	@After public void close()
	{
		frame.dispose();
	}

	/**
	 * Takes alternating keys and values; a later put replaces an earlier one, which is how tests
	 * switch features on after the defaults.
	 */
	void set(String... pairs)
	{
		for(int i=0;i<pairs.length;i+=2)
			params.put(pairs[i],pairs[i+1]);
	}

	/**
	 * One value per button for each label setting. TextColor makes the labels yellow and cyan,
	 * which the pixel and field checks below rely on.
	 */
	void labels()
	{
		set("LabelReq","Y","TextLabel","One|Two","TextStyle","0|0","PointSize","12|12","Font","Dialog|Dialog",
			"TextColor","255,255,0|0,255,255","MouseOverLabelReq","N");
	}

	//Writes a w x h PNG of colour c into the code base; its top left pixel is black to mark each tile
	void png(String name,int w,int h,Color c) throws Exception
	{
		BufferedImage img=new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
		Graphics g=img.getGraphics();
		g.setColor(c);
		g.fillRect(0,0,w,h);
		img.setRGB(0,0,0);
		ImageIO.write(img,"png",new File(dir.getRoot(),name));
	}

	SmartIcons start() throws Exception
	{
		// Relative image and sound names resolve against this folder, where png writes its files.
		URL codebase=dir.getRoot().toURI().toURL();
		SmartIcons applet=new SmartIcons();
		// The proxy implements both interfaces, so getAppletContext can hand back the proxy
		// itself.
		Object stub=Proxy.newProxyInstance(getClass().getClassLoader(),new Class<?>[]{AppletStub.class,AppletContext.class},(p,m,a)->
		{
			switch(m.getName())
			{
				case "getParameter": return params.get(a[0]);
				case "getCodeBase": case "getDocumentBase": return codebase;
				case "getAppletContext": return p;
				// A name with no file behind it still yields an Image; it just fails to load.
				case "getImage": return Toolkit.getDefaultToolkit().createImage((URL)a[0]);
				case "getAudioClip":
					// Recorded relative to the code base, so a clip named tone.au is logged as
					// "clip tone.au".
					host.add("clip "+codebase.toURI().relativize(((URL)a[0]).toURI()));
					// The returned clip logs the name of each method called on it, such as "play".
					return Proxy.newProxyInstance(getClass().getClassLoader(),new Class<?>[]{AudioClip.class},(c,n,b)->{host.add(n.getName());return null;});
				case "showStatus": case "showDocument": host.add(m.getName()+" "+Arrays.toString(a)); return null;
				// Any other boolean query answers true and anything else gets null.
				default: return m.getReturnType()==boolean.class?Boolean.TRUE:null;
			}
		});
		applet.setStub((AppletStub)stub);
		applet.init();
		// With no layout manager the applet keeps the 200x80 bounds set below.
		frame.setLayout(null);
		frame.removeAll();
		frame.add(applet);
		applet.setBounds(0,0,200,80);
		frame.setSize(260,160);
		frame.setVisible(true);
		return applet;
	}

	/**
	 * Builds an old-style Event at 5,5 inside the button and hands it straight to handleEvent,
	 * without going through the event queue.
	 */
	void event(AnimatedButton b,int id)
	{
		b.handleEvent(new Event(b,0,id,5,5,0,0));
	}

	@Test public void buildsBarFromParameters() throws Exception
	{
		labels();
		SmartIcons row=start();
		// Two configured buttons plus an about button appended last, which carries the last
		// TextColor.
		assertEquals(3,row.getComponentCount());
		assertEquals(Arrays.asList("One","http://one.example/","first"),Arrays.asList(row.ab[0].label,row.ab[0].url,row.ab[0].mousemess));
		assertEquals(Arrays.asList("Two","http://two.example/","second"),Arrays.asList(row.ab[1].label,row.ab[1].url,row.ab[1].mousemess));
		AnimatedButton about=row.ab[2];
		assertEquals(Arrays.asList("ABOUT","http://www.author-home.example/icons","By Sample Author"),Arrays.asList(about.label,about.url,about.mousemess));
		assertEquals(Color.BLUE,about.getBackground());
		assertEquals(new Color(0,255,255),about.textcolor);
		for(int i=1;i<3;i++)
			assertEquals(row.getComponent(0).getY(),row.getComponent(i).getY());
		set("VerticalButtons","Y");
		SmartIcons column=start();
		for(int i=1;i<3;i++)
		{
			assertEquals(0,column.getComponent(i).getX());
			// In the vertical layout each button sits at x 0 and begins where the one above ends.
			assertEquals(column.getComponent(i-1).getY()+column.getComponent(i-1).getHeight(),column.getComponent(i).getY());
		}
	}

	@Test public void drawsButton() throws Exception
	{
		labels();
		png("icon.png",200,100,Color.GREEN);
		png("tile.png",10,10,Color.WHITE);
		set("TotalButtons","1","BorderReq","Y","BorderColor","0,0,200","ImageReq","Y","Image","icon.png",
			"BGImageReq","Y","BGImage","tile.png");
		AnimatedButton b=start().ab[0];
		assertEquals(100,b.getWidth());
		assertEquals(80,b.getHeight());
		BufferedImage img=new BufferedImage(100,80,BufferedImage.TYPE_INT_RGB);
		b.paint(img.getGraphics());
		// The border is painted in the darker shade of BorderColor near the right edge.
		assertEquals(new Color(0,0,200).darker().getRGB(),img.getRGB(98,40));
		//200x100 on 100x80 is drawn 100x50 at 0,15
		assertEquals(Color.GREEN.getRGB(),img.getRGB(50,15));
		assertEquals(Color.GREEN.getRGB(),img.getRGB(97,64));
		assertNotEquals(Color.GREEN.getRGB(),img.getRGB(50,14));
		assertNotEquals(Color.GREEN.getRGB(),img.getRGB(50,65));
		//Tiles start every 10 pixels from the top left corner
		assertEquals(0,img.getRGB(10,10)&0xffffff);
		assertEquals(0,img.getRGB(90,70)&0xffffff);
		assertEquals(Color.WHITE.getRGB(),img.getRGB(91,70));
		// Looks for any pixel of the yellow label colour in the middle of the button.
		boolean text=false;
		for(int x=30;x<70;x++)
			for(int y=25;y<55;y++)
				text|=img.getRGB(x,y)==Color.YELLOW.getRGB();
		assertTrue(text);
		//200x170 overshoots 100/200 wide but 90/170 high, so it is drawn 95x80 at 2,0;
		//a background image that fails to load draws no tiles
		png("big.png",200,170,Color.GREEN);
		set("Image","big.png","BGImage","missing.png");
		b=start().ab[0];
		img=new BufferedImage(100,80,BufferedImage.TYPE_INT_RGB);
		b.paint(img.getGraphics());
		assertEquals(Color.GREEN.getRGB(),img.getRGB(2,40));
		assertEquals(0,img.getRGB(1,40)&0xffffff);
	}

	@Test public void mouseOverAndLeave() throws Exception
	{
		labels();
		png("a.png",8,8,Color.GREEN);
		png("b.png",8,8,Color.RED);
		set("TotalButtons","1","BorderReq","Y","BorderColor","0,0,200","MouseOverReq","Y","MouseOverColor","200,0,0",
			"ImageReq","Y","Image","a.png","MouseOverImageReq","Y","MouseOverImage","b.png",
			"MouseOverLabelReq","Y","MouseOverTextStyle","1","MouseOverPointSize","20","MouseOverFont","Serif","MouseOverTextColor","9,9,9",
			"BalloonHelpReq","Y","BalloonText","help","BalloonTextStyle","0","BalloonPointSize","12","BalloonFont","Dialog");
		AnimatedButton b=start().ab[0];
		//A move or a release shows the mouseover look; leaving or entering restores the normal one
		for(int[] ids:new int[][]{{Event.MOUSE_MOVE,Event.MOUSE_EXIT},{Event.MOUSE_UP,Event.MOUSE_ENTER}})
		{
			// Clearing first means index 0 is the status from the entering event and index 1 the
			// status from the leaving one.
			host.clear();
			event(b,ids[0]);
			assertEquals("showStatus [first]",host.get(0));
			assertEquals(Arrays.asList(new Color(200,0,0),b.mouseoverimage,"Serif",1,20,new Color(9,9,9)),
				Arrays.asList(b.bordercolor,b.showimage,b.labelfont,b.labelstyle,b.labelpointsize,b.labeltextcolor));
			event(b,ids[1]);
			// Restoring the normal look also sets the status line to a single space.
			assertEquals("showStatus [ ]",host.get(1));
			assertEquals(Arrays.asList(new Color(0,0,200),b.image,"Dialog",0,12,Color.YELLOW),
				Arrays.asList(b.bordercolor,b.showimage,b.labelfont,b.labelstyle,b.labelpointsize,b.labeltextcolor));
		}
	}

	@Test public void clickPlaysSoundAndOpensUrl() throws Exception
	{
		set("MusicReq","Y","CommonMusic","Y","CommonMusicFile","tone.au","CommonTarget","Y","CommonTargetFrame","_top");
		// With the common sound and target on, the second button plays the shared clip and opens
		// its own URL in _top.
		event(start().ab[1],Event.MOUSE_DOWN);
		assertEquals(Arrays.asList("clip tone.au","play","showDocument [http://two.example/, _top]"),host);
		host.clear();
		set("CommonMusic","N","MusicFile","one.au|two.au","CommonTarget","N","URL","http://one.example/|not a url");
		SmartIcons applet=start();
		event(applet.ab[0],Event.MOUSE_DOWN);
		event(applet.ab[1],Event.MOUSE_DOWN);
		// Each button plays its own clip. The first opens in f1 from TargetFrame; the second,
		// whose URL is not valid, makes no showDocument request.
		assertEquals(Arrays.asList("clip one.au","play","showDocument [http://one.example/, f1]","clip two.au","play"),host);
	}

	@Test public void initStopsOnErrors() throws Exception
	{
		set("TotalButtons","3");
		// Three buttons but only two entries in each list: init stops short and the about button
		// is never added.
		assertEquals(2,start().getComponentCount());
		params.remove("AppletBG");
		// Without AppletBG, init adds no components at all.
		assertEquals(0,start().getComponentCount());
	}
}
