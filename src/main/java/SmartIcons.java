import java.applet.Applet;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Image;
import java.util.StringTokenizer;

//Applet that builds a row or column of 3D buttons with image, text label, background & border color
//from the applet parameters, one AnimatedButton per button.
public class SmartIcons extends Applet
{
	AnimatedButton[] ab;
	Color textcolor,backcolor,bordercolor,mouseovercolor,mouseclickcolor,mouseovertextcolor,AppletBgColor;
	int style,pointsize,mouseoverstyle,mouseoverpointsize,balloonstyle,balloonpointsize;
	/**
	 * Kept as a field because after the loop it equals TotalButtons, which is the index the ABOUT
	 * button is stored at.
	 */
	int tokenno;
	/**
	 * Overwritten on every loop pass, so each button gets the values parsed for it.
	 */
	String balloonfont=" ",balloontext=" ",fonttype=" ",mouseoverfonttype=" ",mousemess=" ",music=" ",url=" ",target=" ",label=" ";
	/**
	 * When music is not common, each pass stores that button's own file here.
	 */
	String commonmusicfile="",commontargetframe="";
	Image image,mouseoverimage,bgimage;
	//Flags to confirm what request have been made from applet thru' parameters
	boolean bgimagereq=false,musicreq=false,imagereq=false,labelreq=false,borderreq=false,balloonhelpreq=false,commonmusic=true,commontarget=false;
	boolean mouseoverreq=false,mouseoverlabelreq=false,mouseoverimagereq=false,copyright=true;
	
	/**
	 * Any missing parameter makes getParameter return null and trim throw, and any bad number or
	 * short list throws too; all of these end init early in the catch.
	 */
	public void init()
	{
		try
		{
			String cr=getParameter("Copyright");
			// The parameter passes only if its hash code equals the fixed value here.
			if((cr==null)||(cr.hashCode()!=1171561476))	
				copyright=false;	//Without the expected Copyright parameter an extra ABOUT button is added
			StringTokenizer StTok;
			StringTokenizer BorderColor=null,MouseOverColor=null,MusicFile=null,TargetName=null;
			StringTokenizer TextLabel=null,TextStyle=null,PointSize=null,Font=null,TextColor=null,Image=null;
			StringTokenizer MouseOverTextStyle=null,MouseOverPointSize=null,MouseOverFont=null,MouseOverTextColor=null,MouseOverImage=null,BgColor=null,Imageurl=null;
			StringTokenizer BalloonText=null;
			int rgb[],TotalButtons;
			rgb = new int[3];
			// TotalButtons sets the row's grid and how many tokens are read from every "|" list; a
			// shorter list makes nextToken throw, which ends init in the catch below.
			TotalButtons=Integer.parseInt(getParameter("TotalButtons").trim());
			StringTokenizer MouseOverMessage=new StringTokenizer(getParameter("MouseOverMessage"),"|");
			StringTokenizer URL=new StringTokenizer(getParameter("URL"),"|");
			if(getParameter("BorderReq").trim().toUpperCase().equals("Y"))
			{
				BorderColor=new StringTokenizer(getParameter("BorderColor"),"|");
				borderreq=true;
			}
			// The single & evaluates both sides, so MouseOverReq is read and must exist even when
			// BorderReq is not Y.
			if(borderreq&getParameter("MouseOverReq").trim().toUpperCase().equals("Y"))
			{
				MouseOverColor=new StringTokenizer(getParameter("MouseOverColor"),"|");
				mouseoverreq=true;
			}
			if(getParameter("MusicReq").trim().toUpperCase().equals("Y"))
			{
				musicreq=true;
				// Y plays one file for every button; otherwise MusicFile gives one file per
				// button.
				if(getParameter("CommonMusic").trim().toUpperCase().equals("Y"))
				{
					commonmusicfile=getParameter("CommonMusicFile").trim();
					commonmusic=true;
				}
				else
				{
					commonmusic=false;
					MusicFile=new StringTokenizer(getParameter("MusicFile"),"|");
				}
			}
			String targetframe="";
			if(getParameter("CommonTarget").trim().toUpperCase().equals("Y"))
			{
				commontarget=true;
				commontargetframe=getParameter("CommonTargetFrame").trim();
				targetframe=commontargetframe;
			}
			else
			{
				commontarget=false;
				TargetName=new StringTokenizer(getParameter("TargetFrame").trim());
			}
			if(getParameter("ImageReq").trim().toUpperCase().equals("Y"))
			{
				imagereq=true;
				Image=new StringTokenizer(getParameter("Image"),"|");
			}
			// As above, MouseOverImageReq must be present even when ImageReq is not Y.
			if(imagereq&getParameter("MouseOverImageReq").trim().toUpperCase().equals("Y"))
			{
				mouseoverimagereq=true;
				MouseOverImage=new StringTokenizer(getParameter("MouseOverImage"),"|");
			}
			// A background image and a background color are exclusive: only one of BGImage or
			// BgColor is read.
			if(getParameter("BGImageReq").trim().toUpperCase().equals("Y"))
			{
				bgimagereq=true;
				Imageurl=new StringTokenizer(getParameter("BGImage"),"|");
			}
			else
				BgColor=new StringTokenizer(getParameter("BgColor"),"|");
			// Unlike the per-button colors, which are "r,g,b" inside each "|" token, the applet
			// color uses "|" between parts, e.g. "255|255|255" for white.
			StringTokenizer Appletbg=new StringTokenizer(getParameter("AppletBG"),"|");
			rgb[0]=Integer.parseInt(Appletbg.nextToken());
			rgb[1]=Integer.parseInt(Appletbg.nextToken());
			rgb[2]=Integer.parseInt(Appletbg.nextToken());
			AppletBgColor=new Color(rgb[0],rgb[1],rgb[2]);
			setBackground(AppletBgColor);
			if(getParameter("LabelReq").trim().toUpperCase().equals("Y"))
			{
				labelreq=true;
				TextLabel=new StringTokenizer(getParameter("TextLabel"),"|");
				TextStyle=new StringTokenizer(getParameter("TextStyle"),"|");
				PointSize=new StringTokenizer(getParameter("PointSize"),"|");
				Font=new StringTokenizer(getParameter("Font"),"|");
				TextColor=new StringTokenizer(getParameter("TextColor"),"|");
				if(labelreq&getParameter("MouseOverLabelReq").trim().toUpperCase().equals("Y"))
				{
					mouseoverlabelreq=true;
					MouseOverTextStyle=new StringTokenizer(getParameter("MouseOverTextStyle"),"|");
					MouseOverPointSize=new StringTokenizer(getParameter("MouseOverPointSize"),"|");
					MouseOverFont=new StringTokenizer(getParameter("MouseOverFont"),"|");
					MouseOverTextColor=new StringTokenizer(getParameter("MouseOverTextColor"),"|");
				}
			}
			// A zero row count lets GridLayout add rows as needed, one button per row.
			if(getParameter("VerticalButtons").trim().toUpperCase().equals("Y"))
				setLayout(new GridLayout(0,1));	//As many rows as buttons, ABOUT included
			else
				setLayout(new GridLayout(1,TotalButtons));
			// One more slot is reserved for the ABOUT button.
			if(!copyright)
				ab=new AnimatedButton[TotalButtons+1];
			else
				ab=new AnimatedButton[TotalButtons];
			// Style, size and font are shared by every balloon; only the text differs per button.
			if(getParameter("BalloonHelpReq").trim().toUpperCase().equals("Y"))
			{
				balloonhelpreq=true;
				BalloonText=new StringTokenizer(getParameter("BalloonText"),"|");
				balloonstyle=Integer.parseInt(getParameter("BalloonTextStyle").trim());
				balloonpointsize=Integer.parseInt(getParameter("BalloonPointSize").trim());
				balloonfont=getParameter("BalloonFont").trim();
			}
           // Each list must hold at least TotalButtons tokens; e.g. TextColor "255,0,0|0,0,255"
           // makes button 0 red and button 1 blue.
           for(tokenno=0;tokenno<TotalButtons;tokenno++)
           {
            	if(labelreq)
				{
					label=TextLabel.nextToken();
 					fonttype=Font.nextToken();
					style=Integer.parseInt(TextStyle.nextToken());
					pointsize=Integer.parseInt(PointSize.nextToken());
					StTok=new StringTokenizer(TextColor.nextToken(),",");
					rgb[0]=Integer.parseInt(StTok.nextToken());
					rgb[1]=Integer.parseInt(StTok.nextToken());
					rgb[2]=Integer.parseInt(StTok.nextToken());
					textcolor=new Color(rgb[0],rgb[1],rgb[2]);
					if(mouseoverlabelreq)
					{
						mouseoverfonttype=MouseOverFont.nextToken();
						mouseoverstyle=Integer.parseInt(MouseOverTextStyle.nextToken());
						mouseoverpointsize=Integer.parseInt(MouseOverPointSize.nextToken());
						StringTokenizer st=new StringTokenizer(MouseOverTextColor.nextToken(),",");
						rgb[0]=Integer.parseInt(st.nextToken());
						rgb[1]=Integer.parseInt(st.nextToken());
						rgb[2]=Integer.parseInt(st.nextToken());
						mouseovertextcolor=new Color(rgb[0],rgb[1],rgb[2]);
					}
				}
				if(balloonhelpreq)
					balloontext=BalloonText.nextToken();
				url=URL.nextToken();
				mousemess=MouseOverMessage.nextToken();
				if(imagereq)
				{
					// Images are only requested here, relative to the code base; AnimatedButton
					// waits for them with its MediaTracker before drawing.
					image=getImage(getCodeBase(),Image.nextToken().trim());
					if(mouseoverimagereq)
						mouseoverimage=getImage(getCodeBase(),MouseOverImage.nextToken().trim());
				}
				if(musicreq&(!commonmusic))
					commonmusicfile=MusicFile.nextToken();
				if(!commontarget)
					targetframe=TargetName.nextToken();
				if(!bgimagereq)
				{
					StTok=new StringTokenizer(BgColor.nextToken(),",");
					rgb[0]=Integer.parseInt(StTok.nextToken());
					rgb[1]=Integer.parseInt(StTok.nextToken());
					rgb[2]=Integer.parseInt(StTok.nextToken());
					backcolor=new Color(rgb[0],rgb[1],rgb[2]);
				}
				else
					bgimage=getImage(getCodeBase(),Imageurl.nextToken().trim());
				if(borderreq)
				{
					StTok=new StringTokenizer(BorderColor.nextToken(),",");
					rgb[0]=Integer.parseInt(StTok.nextToken());
					rgb[1]=Integer.parseInt(StTok.nextToken());
					rgb[2]=Integer.parseInt(StTok.nextToken());
					bordercolor=new Color(rgb[0],rgb[1],rgb[2]);
				}
				if(borderreq&mouseoverreq)
				{
					StTok=new StringTokenizer(MouseOverColor.nextToken(),",");
					rgb[0]=Integer.parseInt(StTok.nextToken());
					rgb[1]=Integer.parseInt(StTok.nextToken());
					rgb[2]=Integer.parseInt(StTok.nextToken());
					mouseovercolor=new Color(rgb[0],rgb[1],rgb[2]);
				}
				ab[tokenno]=new AnimatedButton(bgimagereq,bgimage,labelreq,label,fonttype,style,pointsize,backcolor,textcolor,mouseoverlabelreq,mouseoverfonttype,mouseoverstyle,mouseoverpointsize,mouseovertextcolor,mouseoverreq,mouseovercolor,borderreq,bordercolor,url,targetframe,musicreq,commonmusicfile,imagereq,image,mouseoverimagereq,mouseoverimage,mousemess,balloonhelpreq,balloontext,balloonstyle,balloonpointsize,balloonfont,this,getAppletContext());
				// A background color is set only when no background image is tiled over the
				// canvas.
				if(!bgimagereq)
				ab[tokenno].setBackground(backcolor);
				// Buttons are added in token order, which sets their order in the grid.
				add(ab[tokenno]);
            }
			if(!copyright)
			{
				// The ABOUT button reuses whatever the last loop pass left in the shared fields,
				// such as its font, colors, images and target frame.
				ab[tokenno]=new AnimatedButton(bgimagereq,bgimage,labelreq,"ABOUT",fonttype,style,pointsize,backcolor,textcolor,mouseoverlabelreq,mouseoverfonttype,mouseoverstyle,mouseoverpointsize,mouseovertextcolor,mouseoverreq,mouseovercolor,borderreq,bordercolor,"http://www.author-home.example/icons",targetframe,musicreq,commonmusicfile,imagereq,image,mouseoverimagereq,mouseoverimage,"By Sample Author",balloonhelpreq,"mail:author@mail.example",balloonstyle,balloonpointsize,balloonfont,this,getAppletContext());
				if(!bgimagereq)
				ab[tokenno].setBackground(backcolor);
				add(ab[tokenno]);
			}
		}
		catch (Exception e)
			{ 
				// Buttons added before the failure stay in the applet; the rest are never created.
				System.out.println("Exception e... "+e.toString());
        			e.printStackTrace();
		}
	}
}
