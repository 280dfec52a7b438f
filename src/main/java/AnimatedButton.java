import java.applet.AppletContext;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.net.URL;

//This is a class defining a canvas on which the animated button will be drawn
//Designed for using multiple objects by the SmartIcons class

//Variables to show the options requested by the applet
class AnimatedButton extends Canvas
{
	//One of the 3 images visible at any time can only be shown at instance
	Image image,mouseoverimage,showimage,bgimage;
	//Various text styles, fonts and colors
	int style,pointsize,balloonstyle,balloonpointsize,mouseoverstyle,mouseoverpointsize,labelstyle,labelpointsize;
	Color bgcolor,textcolor,mouseover,border,mouseovertextcolor,labeltextcolor;
	//Various flags and labels request from the applet
	String url,target=" ",musicfile=" ",label=" ",font=" ",mousemess=" ";
	String balloontext="",balloonfont=" ",mouseoverfont,showlabel="",labelfont;
	boolean musicreq,imagereq,mouse=false;
	//Default flags related to labels and colors
	boolean labelreq=false,borderreq=false,mouseoverreq=false,balloonhelpreq=false,mouseoverimagereq=false,mouseoverlabelreq=false,bgimagereq=false;
	Color bordercolor;
	FontMetrics fontmet;
	SmartIcons bm;	//For playing sound
	AppletContext ac;
	PopupMenu pop;//PopupMenu for showing the Balloon Help
	MenuItem m1;
	Dimension d;
	MediaTracker tracker;
	
	//Constructor
	public AnimatedButton(boolean bgimagereq,Image bgimage,boolean labelreq,String label,String font,int style,int pointsize,Color bgcolor,
			Color textcolor,boolean mouseoverlabelreq,String mouseoverfont,int mouseoverstyle,int mouseoverpointsize,
			Color mouseovertextcolor,boolean mouseoverreq,Color mouseover,boolean borderreq,Color border,String url,String target,
			boolean musicreq,String musicfile,boolean imagereq,Image image,boolean mouseoverimagereq,Image mouseoverimage,
			String mousemess,boolean balloonhelpreq,String balloontext,int balloonstyle,int balloonpointsize,String balloonfont,
			SmartIcons bm,AppletContext ac)
	{
		//Setting up the variables with supplied data
		this.labelreq=labelreq;
		// Fields are set only when their flag is on, and paint and the mouse handlers test the
		// same flags first.
		if(labelreq)
		{
			//Creating the intended text label using all the textual properties
			this.label=label;
			this.font=font;
			this.style=style;
			this.pointsize=pointsize;
			this.textcolor=textcolor;
			this.mouseoverlabelreq=mouseoverlabelreq;
			if(mouseoverlabelreq)	//Using the other properties if required
			{
				this.mouseoverfont=mouseoverfont;
				this.mouseoverstyle=mouseoverstyle;
				this.mouseoverpointsize=mouseoverpointsize;
				this.mouseovertextcolor=mouseovertextcolor;
			}
			//Currently only label needs to be shown
			showlabel=label;
			labelfont=font;
			labelstyle=style;
			labelpointsize=pointsize;
			labeltextcolor=textcolor;
		}
		this.borderreq=borderreq;
		if(borderreq)
		{
			//Creating the intended border
			this.border=border;
			bordercolor=border;//Only the normal border color to be shown currently
		}
		this.mouseoverreq=mouseoverreq;
		// The mouseover colour only recolours the border, so it is kept only when a border is
		// drawn.
		if(borderreq&mouseoverreq)	//Creating the intended mouseover border color
			this.mouseover=mouseover;
		this.bgcolor=bgcolor;
		//Other data
		this.url=url;
		this.target=target;
		this.mousemess=mousemess;
		this.imagereq=imagereq;
		this.mouseoverimagereq=mouseoverimagereq;
		if(imagereq)
		{
			this.image=image;
			if(mouseoverimagereq)
				this.mouseoverimage=mouseoverimage;
			showimage=image;//Currently only image needs to be shown
		}
		this.musicreq=musicreq;
		if(musicreq)
			this.musicfile=musicfile;	//Currently we need to play music after button is pressed
	
		this.bgimagereq=bgimagereq;
		if(bgimagereq)
			this.bgimage=bgimage;
		this.balloonhelpreq=balloonhelpreq;
		if(balloonhelpreq)
		{
			this.balloonstyle=balloonstyle;
			this.balloonpointsize=balloonpointsize;
			this.balloontext=balloontext;
			this.balloonfont=balloonfont;
			//Balloon help is shown with the help of a singleton popupmenu with one menuitem
			m1=new MenuItem(balloontext);
			m1.setFont(new Font(balloonfont,balloonstyle,balloonpointsize));
			pop=new PopupMenu();
			pop.add(m1);
			// The popup has to belong to this canvas before pop.show(this,...) can open it.
			add(pop);
			//To show the balloon with the upper left corner coming at the mouse, the canvas dimension should be known
			d=getSize();
		}
		this.bm=bm;
		this.ac=ac;
		// Ids 1, 2 and 3 are the icon, mouseover icon and background, the same ids paint waits on.
		tracker=new MediaTracker(this);
		if(imagereq)
		{
			tracker.addImage(image,1);
			if(mouseoverimagereq)
				tracker.addImage(mouseoverimage,2);
		}
		if(bgimagereq)
			tracker.addImage(bgimage,3);
	}
	//Waits until the image with the given tracker id has finished loading
	private boolean imageloaded(int imageId)
	{
			// Spins until checkID reports id imageId finished; the true argument starts loading if
			// it has not begun. An image that fails or aborts also counts as finished, so this
			// always returns true.
			while(!tracker.checkID(imageId,true));
		return true;	
	}
	//This method paints the button
	public void paint(Graphics g)
	{
		if(bgimagereq)	//First the background image
		{
			imageloaded(3);	//The background image is ensured of completing loading process
			int w=bgimage.getWidth(null);
			int h=bgimage.getHeight(null);
			// Tiles from the top left corner, one row at a time; tiles past the right or bottom
			// edge are clipped by the canvas. An image that failed to load has no size and no tiles.
			if((w>0)&&(h>0))
			for(int i=0;i<=size().height;i+=h)
				for(int j=0;j<=size().width;j+=w)
					g.drawImage(bgimage,j,i,w,h,this);	
		}
		if(imagereq)	  //Now the smart icon
		{
			imageloaded(1);	//The selected image is ensured of completing loading process
			if(mouseoverimagereq)
				imageloaded(2); //The mouseover icon if any is also ensured the same
			// Sizes come from whichever image is current, so the mouseover icon is scaled and
			// centred on its own.
			int h=showimage.getHeight(this);
			int w=showimage.getWidth(this);
			int deltax;
			float ratio;
			int deltay;
			//If the image too bigger the button, resize it
			if((h>size().height)||(w>size().width))	//Checking size
			{
				// Scales by the side that overshoots more for its length. Example: a 200x100 icon on
				// a 100x80 canvas overshoots 20/100 high and 100/200 wide, so ratio = 0.5, giving
				// 100x50, drawn at offset 0,15.
				if (((float)(h-size().height))/h > ((float)(w-size().width))/w) 
				{
					ratio = ((float)(h-size().height))/h;	 //Calculating the reduction ratio
					//Maintaining the aspect ratio
					w -= (int)(ratio*w);					   					h -= (int)(ratio*h);
				} 
				else //Same thing will be done but for width
				{				
					ratio = ((float)(w-size().width))/w;
					w -= (int)(ratio*w);					   					h -= (int)(ratio*h);
				}					
			}
			deltax =(size().width-w)/2;
			deltay =(size().height-h)/2;
			g.drawImage(showimage,deltax,deltay,w,h,this);
		   }
   		if(labelreq)	//Now the text label
		{
   			//Setting font & color
			g.setColor(labeltextcolor);
			g.setFont(new Font(labelfont,labelstyle,labelpointsize));
			fontmet=getFontMetrics(new Font(labelfont,labelstyle,labelpointsize));
			//Getting dimension of the intended canvas
			int w=size().width;
			int h=size().height;
			//Calculating the position of the text so that it comes right at the center
			int x=((w-(fontmet.stringWidth(showlabel)))/2);
			// Baseline sits one ascent below half the spare height. Example: height 40, ascent 12,
			// descent 4 gives 12+(40-16)/2 = 24.
			int y=(fontmet.getAscent()+((h-(fontmet.getAscent()+fontmet.getDescent()))/2));
			//Drawing the text
			g.drawString(showlabel,x,y);
		   }
   		if(borderreq)	//Now the border
   		{
			//Set the user requested color for the same
			g.setColor(bordercolor);
			//Display the border with standard method
			Dimension d	= getSize();
			// draw3DRect covers width+1 by height+1 pixels, so subtracting 2 keeps the frame
			// inside the canvas.
			g.draw3DRect(0,0,d.width -2,d.height-2,true);
		   }
	}
	//Event handler implementation
	public boolean handleEvent(Event evt)
	{
		switch (evt.id)
		{
			//Taking necessary action when mouse is pressed, released, moves, enters or goes out
			case Event.MOUSE_DOWN:	//Must go to the intended URL
				if(musicreq)
					bm.play(bm.getCodeBase(), musicfile);
				// The sound starts first; a malformed url or a failing showDocument is only
				// printed.
				try
				{
					URL url1 = new URL(url);
					ac.showDocument(url1,target);
				} catch (Exception e) 
				{
					System.out.println("Exception  is "+e.toString());
				}
			break;
			// After a click the pointer is still over the button, so release shows the mouseover
			// look.
			case Event.MOUSE_UP:	//Display relevant values with mouseover
			case Event.MOUSE_MOVE:
				mouseover(evt.x,evt.y);
			break;
			// Entering restores the normal look; the mouseover look appears with the first move.
			case Event.MOUSE_ENTER:
			case Event.MOUSE_EXIT:		//Revert to normal state
				mouseexit();
			break;	
		}
	// Every event is also passed to Canvas, whether handled here or not.
	return super.handleEvent(evt);
	}
	//This method handles mouseover behavior
	private void mouseover(int x,int y)
	{
		// Runs on every move, resetting the status text each time.
		ac.showStatus(mousemess);	//Display the status message if any
		//Change other settings to that of the mouseover ones
		if(borderreq&mouseoverreq)	
			bordercolor=mouseover;	
		if(imagereq&mouseoverimagereq)
			showimage=mouseoverimage;
		if(labelreq&mouseoverlabelreq)
		{
			labelfont=mouseoverfont;
			labelstyle=mouseoverstyle;
			labelpointsize=mouseoverpointsize;
			labeltextcolor=mouseovertextcolor;
		}
		if(balloonhelpreq)
			pop.show(this,x,y);	//Shows the balloon with the mouse at its corner
		repaint();
	}
	//This method handles mouse exit behavior
	private void mouseexit()
	{
		ac.showStatus(" ");	//Display the (blank) status message if any
		//Change other settings to the original ones
		if(borderreq&mouseoverreq)	
			bordercolor=border;	
		if(labelreq&mouseoverlabelreq)
		{
			labelfont=font;
			labelstyle=style;
			labelpointsize=pointsize;
			labeltextcolor=textcolor;
		}
		if(imagereq&mouseoverimagereq)
			showimage=image;
		repaint();
	}
}
