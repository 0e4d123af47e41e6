/*
 * Builds a fixed 1280x720 window whose content pane uses a CardLayout to switch between intro,
 * game, upgrade, instructions and credits cards, and records which one is showing in an integer
 * screen code. A controller registers one ActionListener for all eight buttons and key and mouse
 * listeners on both the frame and the game panel. It then drives the view through setPanel,
 * nextLevel, pause/unpause and the six-argument repaint, which pushes player, platforms, air
 * jumps, death flag, level and time into the inner game panel. That panel paints from those values
 * plus the outer DeathAnimation and highScore fields, which restart resets and updates.
 */
package torreRix;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Migration_View extends JFrame {
	private JPanel mainPanel;
	private gamePanel GP;
	private InstructionsPanel IP;
	private CardLayout cardLayout;
	/**
	 * Screen codes set here: 0 intro, 1 game, 3 upgrades or paused, 4 credits, 5 instructions.
	 */
	private int screen = 0;
	private JButton plusAcceleration;
	private JButton IncreaseFriction;
	private JButton plusMaxJump;
	private JButton plusJumpHeight;
	private JButton minusGravity;
	
	private JButton StartGame;
	private JButton Instructions;
	private JButton Credits;
	
	private BufferedImage rainbow;	
	
	public Migration_View() {
		super("Migration!");
		
		cardLayout = new CardLayout();
		mainPanel = new JPanel(cardLayout);
		
		this.setSize(1280,720);
		this.setContentPane(mainPanel);
		this.setLocation(0, 0);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setResizable(false);
		JPanel Instruction = new JPanel();
		Instruction.setLayout(new BorderLayout());
		IP = new InstructionsPanel();
		Instruction.setBackground(Color.black);
		Instruction.add(IP, BorderLayout.CENTER);
		
		JPanel Intro = new JPanel();
		// A null layout makes the setBounds calls below the actual positions and sizes.
		Intro.setLayout(null);
		Intro.setBackground(Color.black);
		
		JLabel Title = new JLabel("",JLabel.CENTER);
		Title.setFont(new Font("Lucida Handwriting", Font.BOLD, 150));
		Title.setForeground(Color.white);
		Title.setText("Migration");
		Title.setBounds(0,0, 1280, 400);
		
		StartGame = new JButton("StartGame");
		Instructions = new JButton("Instructions");
		Credits = new JButton("Credits");
		
		Intro.add(Title);
		Intro.add(StartGame);
		Intro.add(Instructions);
		Intro.add(Credits);
		
		
		StartGame.setBounds(240, 400, 200, 100);
		Instructions.setBounds(540, 400, 200, 100);
		Credits.setBounds(840, 400, 200, 100);

		JPanel CreditsPanel = new JPanel();
		CreditsPanel.setLayout(null);
		CreditsPanel.setBackground(Color.black);

		JLabel CreditsTitle= new JLabel("",JLabel.CENTER);
		CreditsTitle.setFont(new Font("Lucida Handwriting", Font.BOLD, 40));
		CreditsTitle.setForeground(Color.white);
		CreditsTitle.setText("Hackathon project by Alex and Sam");
		CreditsTitle.setBounds(0, 0, 1280, 400);
		
		CreditsPanel.add(CreditsTitle);
		
		
		JPanel Transition = new JPanel();
		Transition.setLayout(null);
		Transition.setBackground(Color.black);
		
		JLabel TransitionTitle = new JLabel("",JLabel.CENTER);
		TransitionTitle.setFont(new Font("Lucida Handwriting", Font.BOLD, 150));
		TransitionTitle.setForeground(Color.white);
		TransitionTitle.setText("UPGRADES!");
		Transition.add(TransitionTitle);
		TransitionTitle.setBounds(0,0, 1280, 320);		
		
		
		plusAcceleration = new JButton("Increase Acceleration");
		IncreaseFriction = new JButton("Increase Friction");
		plusMaxJump = new JButton("Increase Air Jumps");
		plusJumpHeight = new JButton("Increase Jump Height");
		minusGravity = new JButton("Decrease Gravity");
		Transition.add(plusAcceleration);
		Transition.add(IncreaseFriction);
		Transition.add(plusMaxJump);
		Transition.add(plusJumpHeight);
		Transition.add(minusGravity);
		// Five 232-wide buttons step by 252 from x=20, so the last spans 1028 to 1260, leaving 20
		// px at each edge.
		plusAcceleration.setBounds(20,350, 232, 232);
		IncreaseFriction.setBounds(272,350, 232, 232);
		plusMaxJump.setBounds(524,350, 232, 232);
		plusJumpHeight.setBounds(776,350, 232, 232);
		minusGravity.setBounds(1028,350, 232, 232);
		
		
		JPanel Game = new JPanel();
		Game.setLayout(new BorderLayout());
		GP = new gamePanel();
		Game.setBackground(Color.black);
		Game.add(GP, BorderLayout.CENTER);
		// These card names must match the strings used in setPanel and nextLevel.
		mainPanel.add(Game, "game");
		mainPanel.add(Intro, "intro");
		mainPanel.add(Transition, "transition");
		mainPanel.add(Instruction, "InstructionsPanel");
		mainPanel.add(CreditsPanel, "CreditsPanel");
		// CardLayout would otherwise show the first card added (game), so intro is selected
		// explicitly.
		cardLayout.show(mainPanel, "intro");
		screen = 0;
		try {
			// The loaded image is shared by the game panel for the floor strip and the
			// new-high-score background.
			rainbow = ImageIO.read(getClass().getResource("rainbow.jpg"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * One listener gets events from all eight buttons, so it must tell them apart by event source
	 * or action command (the button text).
	 */
	public void addActionListener(ActionListener listener) {
		 plusAcceleration.addActionListener(listener);
		 IncreaseFriction.addActionListener(listener);
		 plusMaxJump.addActionListener(listener);
		 plusJumpHeight.addActionListener(listener);
		 minusGravity.addActionListener(listener);
		 
		 StartGame.addActionListener(listener);
		 Instructions.addActionListener(listener);
		 Credits.addActionListener(listener);
	}
	/**
	 * Listeners go on both the frame and the game panel, and focus is requested so key events
	 * reach the game panel once it is showing.
	 */
	public void addKeyListener(KeyListener listener) {
		super.addKeyListener(listener);
		GP.addKeyListener(listener);
		GP.requestFocus();
	}
	public void addMouseListener(MouseListener listener) {
		super.addMouseListener(listener);
		GP.addMouseListener(listener);
		GP.requestFocus();
	}
	/**
	 * Only the overlay flag and screen code change; the card stays the same, and code 3 is the
	 * same value nextLevel uses, so getPanel cannot tell pause from upgrades.
	 */
	public void pause() {
		GP.PAUSE(true);
		screen = 3;
		repaint();
	}
	/**
	 * No repaint here, so the pause overlay stays until the next repaint call.
	 */
	public void unpause() {
		GP.PAUSE(false);
		screen = 1;
		
	}
	public boolean getPause(){
		return GP.getPaused();
	}

	public int getPanel() {
		return screen;
	}

	/**
	 * Case 3 falls through to 4, so asking for 3 shows credits and records 4; unlisted values
	 * change nothing but still repaint.
	 */
	public void setPanel(int changeTo) {
		switch(changeTo) {
		case 0: cardLayout.show(mainPanel, "intro"); screen = 0; break;
		// Clearing pause and refocusing the game panel lets keyboard input drive play right after
		// switching.
		case 1: cardLayout.show(mainPanel, "game");   GP.PAUSE(false); GP.requestFocus(); screen = 1; break;
		case 3: 	
		case 4: cardLayout.show(mainPanel, "CreditsPanel"); screen = 4; break;	
		case 5: cardLayout.show(mainPanel, "InstructionsPanel"); screen = 5; break;	
		}
		super.repaint();
	}
	public void nextLevel() {
		screen = 3;
		cardLayout.show(mainPanel, "transition");
	}
	/**
	 * GP.repaint only schedules painting, so the setters that follow are normally applied before
	 * the panel actually paints.
	 */
	public void repaint(Player player, ArrayList<Platform> platform, int AirJumps, boolean Death, int level, long time) {
		super.repaint();
		GP.setPlayer(player);
		GP.setPlatforms(platform);
		GP.setAirJumps(AirJumps);
		GP.repaint();
		GP.setDeath(Death);
		GP.setLevel(level);
		GP.setTime(time);
	}
	/**
	 * Resetting the fade alpha makes the next death fade in from transparent, and setHighScore
	 * compares the time from the last game before it is replaced.
	 */
	public void restart() {
		DeathAnimation = 0;
		plusAcceleration.setEnabled(true);
		IncreaseFriction.setEnabled(true);
		plusMaxJump.setEnabled(true);
		plusJumpHeight.setEnabled(true);
		minusGravity.setEnabled(true);
		GP.setHighScore();
	}
	/**
	 * Indices 1 to 5 match the upgrade buttons left to right; any other value is ignored.
	 */
	public void disableButton(int i) {
		switch(i) {
		case 1: plusAcceleration.setEnabled(false); break;
		case 2: IncreaseFriction.setEnabled(false); break; 
		case 3: plusMaxJump.setEnabled(false); break;
		case 4: plusJumpHeight.setEnabled(false); break;
		case 5: minusGravity.setEnabled(false); break;
		}
	}
	/**
	 * Alpha of the white death overlay; it lives in the frame and persists across paints until
	 * restart clears it.
	 */
	int DeathAnimation = 0;
	private class gamePanel extends JPanel {
		private ArrayList<Platform> platform = new ArrayList<Platform>();
		/**
		 * Placeholder drawn until the first repaint call supplies the real player.
		 */
		private Player player = new Player(-1,-1,1,Color.black);
		private int AirJumps;
		private boolean Death = false;
		private int level = 1;
		private boolean PAUSE;
		private long time;
		public void paintComponent(Graphics g){
			
			
			g.setColor(Color.black);
			g.fillRect(0, 0, 1280, 720);
			player.draw(g);
			g.setColor(new Color(0,128,255));
			// An 80 px rainbow strip covers y 640 to 720 along the bottom.
			g.drawImage(rainbow, 0, 640, 1280, 80, null);
			for(int i = 0; i < platform.size(); i++) {
				platform.get(i).draw(g);
			}
			g.setColor(Color.white);
			g.setFont(new Font("Lucida Handwriting", Font.BOLD, 30));
			g.drawString("level: " + level + "      Air Jumps: " + AirJumps + "      Score: " + time, 0, 40);
			g.setColor(Color.WHITE);
			g.fillRect(700,20, 500, 30);
			g.setColor(Color.black);
			// Levels 1 to 4 have a divisor; time minus (level-1)*1500 is the score within the
			// level, e.g. level 2 at time 2300 gives (2300-1500)/8-2 = 98 px of bar inside the 500
			// px frame.
			int ratio = 0;
			switch (level) {
			case 1: ratio = 3;
				break;
			case 2: ratio = 8;
				break;
			case 3: ratio = 17;
				break;
			case 4: ratio = 40;
			}
			g.fillRect(701,21, ((int)time - (level-1) * 1500)/ratio -2, 28);
			if(Death) {
				g.setColor(new Color(255,255,255,DeathAnimation));
				g.fillRect(0, 0, 1280, 720);
				// Alpha rises 0,4,...,128 over 33 paints, then the branch below draws the result
				// text over a half-opaque white.
				if(DeathAnimation <= 127) DeathAnimation+=4;
				else {
					g.setColor(Color.black);
					// highScore is only raised in restart, so during the death screen this
					// compares against the previous best; a tie counts as no new record.
					if(time <= highScore) {
					g.setFont(new Font("Lucida Handwriting", Font.BOLD, 100));
					g.drawString("Try Again?", 340, 260);
					g.setFont(new Font("Lucida Handwriting", Font.BOLD, 50));
					g.drawString("you score last game was: " + time, 240, 360); 
					g.drawString("you high score is: " + highScore, 340, 460);
					g.setFont(new Font("Lucida Handwriting", Font.BOLD, 30));
					g.drawString("click to continue", 490, 540);
					// Returning here skips the pause overlay for the try-again screen.
					return;
					}
					else {
						g.drawImage(rainbow, 0, 0, 1280, 720, null);
						g.setFont(new Font("Lucida Handwriting", Font.BOLD, 100));
						g.setColor(Color.red);
						g.drawString("NEW HIGH SCORE!!!", 100, 260);
						g.setColor(new Color(255,128,0));
						g.drawString(time + " POINTS!", 100, 460);
						g.setColor(new Color(255, 153, 51));
						g.setFont(new Font("Lucida Handwriting", Font.BOLD, 30));
						g.drawString("click to continue", 100, 540);
						
					}
				}
			}
			// Drawn last so the translucent black (alpha 150) dims everything painted above.
			if(PAUSE) {
				g.setColor(new Color(0,0,0,150));
				g.fillRect(0, 0, 1280, 720);
				g.setColor(Color.white);
				g.setFont(new Font("Lucida Handwriting", Font.BOLD, 100));
				g.drawString("--PAUSE--", 340, 360);
			}
		}
		/**
		 * Only ever raises highScore, so a worse game leaves the record unchanged.
		 */
		public void setHighScore() {
			if(time > highScore)highScore = time;
			
		}
		public void setLevel(int level) {
			this.level = level;
		}
		public void setPlatforms(ArrayList<Platform> platform) {
			this.platform = platform;
		}
		public void setPlayer(Player player) {
			this.player = player;
		}
		public void PAUSE(boolean pause) {
			PAUSE = pause;
		}
		public boolean getPaused() {
			return PAUSE;
		}
		public void setAirJumps(int AirJumps) {
			this.AirJumps = AirJumps;
		}
		public void setDeath(boolean Death) {
			this.Death = Death;
		}
		public void setTime(long time) {
			this.time = time;
		}
	}
	/**
	 * Shared by the game panel; starting at 0 means the first death with a positive score shows as
	 * a new high score.
	 */
	long highScore = 0;
	
	/**
	 * Static help screen; each swatch colour is shown beside the text describing that platform
	 * type.
	 */
	private class InstructionsPanel extends JPanel{
		public void paintComponent(Graphics g) {
			g.setColor(Color.black);
			g.fillRect(0, 0, 1280, 720);
			g.setFont(new Font("Lucida Handwriting", Font.BOLD, 40));
			g.setColor(Color.white);
			g.drawString("Use W,A,S,D or up, down, left, right, and space to move", 10, 50);
			g.drawString("Click to return", 450, 600);
			g.setFont(new Font("Lucida Handwriting", Font.BOLD, 20));
			g.setColor(Color.white);
			g.fillRect(60, 150, 150, 20);
			g.drawString("White Platforms: these are regular platforms that is bouncy like all other platforms", 300, 170);
			g.setColor(new Color(180,255,180));
			g.fillRect(60, 250, 150, 20);
			g.drawString("Sticky Platforms: these platforms will make you slow if you stay on them", 300, 270);
			g.setColor(new Color(255,180,180));
			g.fillRect(60, 350, 150, 20);
			g.drawString("Explosive Platforms: these platforms will blow up when you jump off them", 300, 370);
			g.setColor(new Color(180,180,255));
			g.fillRect(60, 450, 150, 20);
			g.drawString("Slippery Platforms: these platforms will try to shove you off if you stay on them", 300, 470);
		}
	}
	
}
