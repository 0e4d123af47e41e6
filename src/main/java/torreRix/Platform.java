package torreRix;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A rectangular platform whose position is the top-left corner. It moves right by its speed each tick.
 */
public class Platform {
	private int x_position; //position of platform
	private int y_position;
	
	private int x_dimension; //size of platform
	private int y_dimension;
	
	private Color color; //type of platform, told apart by reference
	private double speed; //moving speed of platform
	
	public Platform(int x_position, int y_position, int x_dimension, int y_dimension, Color color, double speed) { //constructor
		this.x_position = x_position;
		this.y_position = y_position;
		this.x_dimension = x_dimension;
		this.y_dimension = y_dimension;
		this.color = color;
		this.speed = speed;
	}
	public void draw(Graphics g) { //draws platform
		g.setColor(color);
		// The rectangle is drawn from the top-left corner, with y growing downward.
		g.fillRect(x_position, y_position, x_dimension, y_dimension);
	}
	public int getX_position() {
		return x_position;
	}
	/**
	 * Only x has a setter; y and the size stay as built.
	 */
	public void setX_position(int x_position) {
		this.x_position = x_position;
	}
	public int getY_position() {
		return y_position;
	}
	public int getX_dimension() {
		return x_dimension;
	}
	/**
	 * This returns the same Color object the platform was built with, so kinds can be compared by
	 * reference.
	 */
	public Color getColor() {
		return color;
	}
	public double getSpeed() {
		return speed;
	}
}
