package torreRix;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

/**
 * A round player whose position is the top-left corner of its bounding box.
 */
public class Player {
	private int x_position; //position of player
	private int y_position;
	
	private int radius; //radius of player
	
	Color color; //color of player
	
	
	
	private double upwards_velocity; //velocities that state how fast to move in each direction
	private double right_velocity;
	
	private Platform platform_on; //platform the player was last found on
	
	
	public Player(int x_position, int y_position, int radius, Color color) { //constructor
		this.x_position = x_position;
		this.y_position = y_position;
		this.radius = radius;
		this.color = color;
		this.upwards_velocity = 0; //velocity starts at 0
	}
	public void draw(Graphics g) { //draws player
		g.setColor(color);
		// The radius is doubled because fillOval takes a width and height, not a radius.
		g.fillOval(x_position, y_position, radius*2, radius*2);
	}
	/**
	 * Returns true for the first platform, in list order, where the player's x lies strictly
	 * inside the platform's width and y is less than 20 pixels above its top edge.
	 */
	public boolean onPlatform(ArrayList<Platform> platforms) { //checks if a player is on a platform
		
			
			int margin_of_error = 20; //space between platform and player that is considered a collision
			for (int i = 0; i < platforms.size(); i++) {
				if (x_position > platforms.get(i).getX_position() &&
					x_position < platforms.get(i).getX_position() + platforms.get(i).getX_dimension() &&
					y_position < platforms.get(i).getY_position() &&
					y_position > platforms.get(i).getY_position() - margin_of_error) {
						// Remembered only on a hit. A false result leaves the previous platform in
						// place.
						platform_on = platforms.get(i); //sets this object to know what platform it is on 
						
						return true;
				}
			}
		
		
		return false; // if it isnt on a platform returns false
	}
	
	/**
	 * May return null if the player has never been found on a platform.
	 */
	public Platform getPlatform() {
		return platform_on; //returns platform player is on
	}
	public int getX_position() {
		return x_position;
	}
	public void setX_position(int x_position) {
		this.x_position = x_position;
	}
	public int getY_position() {
		return y_position;
	}
	public void setY_position(int y_position) {
		this.y_position = y_position;
	}
	
	public void setUpwards_velocity(double upwards_velocity) {
		this.upwards_velocity = upwards_velocity;
	}
	public double getUpwards_velocity() {
		return upwards_velocity;
	}
	
	public void setRight_velocity(double right_velocity) {
		this.right_velocity = right_velocity;
	}
	public double getRight_velocity() {
		return right_velocity;
	}
	
	public int getRadius() {
		return radius;
	}
	
	
}
