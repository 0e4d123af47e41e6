package torreRix;

import java.awt.Color;
import java.util.ArrayList;

public class Migration_Model{
    /**
     * Platforms are drawn in 300- or 150-wide pieces and move right by their speed each tick. A
     * platform is removed after it passes x 1280.
     */
    private ArrayList<Platform> platforms = new ArrayList<Platform>();//list of all platform objects.
    private Player player;
    private int MaxJumps = 2;
    private int AirJumps = 2;

    private boolean death = false;
    private int level = 1;

    /**
     * Platform type is found by comparing Color references with ==. A new Color with equal values
     * would not match, so these fields are the only markers.
     */
    private Color stick = new Color(180,255,180);
    private Color bomb = new Color(255, 180, 180);
    private Color slip = new Color(180, 180, 255);

    double default_jump_velocity = 10.0;
    private double jump_velocity = default_jump_velocity; //jumping speed. 
    
    public Migration_Model(){
        restart();
    }

    /**
     * Creates a platform object and adds it to the list of platforms.
     * @param x_position x-position of platform
     * @param y_position y-position of platform
     * @param x_dimension x-length of platform
     * @param y_dimension y-length of platform
     * @param color the type of platform.
     * @param speed moving speed of platform.
     */
    private void createPlatform(int x_position, int y_position, int x_dimension, int y_dimension, Color color, double speed){
        platforms.add(new Platform(x_position, y_position, x_dimension, y_dimension, color, speed));
    }

    /**
     * Restart method when a player dies.
     */
    public void restart(){
        death = false;
        AirJumps = 2;
        MaxJumps = 2;
        jump_velocity = default_jump_velocity;
        default_friction = 0.2;
        friction = default_friction;
        default_gravity_acceleration = -0.4;
        gravity_acceleration = default_gravity_acceleration;
        // The acceleration is added to the player's velocity each tick while a direction is held.
        default_horizontal_acceleration = 0.7;
        horizontal_acceleration = default_horizontal_acceleration;
        level = 1;
        next_platform_summon = 0;
        platforms = new ArrayList<Platform>();
        // Player is created at 640,360 and sits just above the starting white platform at y 400.
        player = new Player(640, 360, 5, new Color(224, 224, 224));
        createPlatform(540, 400, 300, 20, Color.white, 1);
    }

    long next_platform_summon = 0L;
    double default_gravity_acceleration = -0.4;
    double gravity_acceleration = default_gravity_acceleration;
    double default_friction = 0.2;
    double friction = default_friction;
    double air_resistance = 0.05; //air resistance modifier for horizontal velocity.
    double default_horizontal_acceleration;
    public void updatePositions(long current_time, int player_direction){

        if(player_direction == 2)playerRight();
        else if(player_direction == 1) playerLeft();

        for(int i=0; i<platforms.size(); i++){
            platforms.get(i).setX_position(platforms.get(i).getX_position() + (int)Math.round(platforms.get(i).getSpeed()));
            if(platforms.get(i).getX_position()>1280){
                platforms.remove(i--);
            }
        }

        // A y position of 640 or more counts as falling out of the play area and sets death.
        if(player.getY_position()<640){
            // Landing happens only while not moving upward, so a jump can pass up through a
            // platform.
            if(player.onPlatform(platforms) && !(player.getUpwards_velocity() > 0)){
                if(player.onPlatform(platforms)){
                    player.setY_position(player.getPlatform().getY_position() - (player.getRadius()*2));
                    AirJumps = MaxJumps;
                    
                }
                if(Math.abs(player.getUpwards_velocity()) > 0.05){
                    // On landing the velocity flips and halves, giving a small bounce. For
                    // example, -8 becomes 4. Any speed at or under 0.05 is zeroed so the bouncing
                    // settles.
                    player.setUpwards_velocity(player.getUpwards_velocity()/-2);
                }
                else{
                    player.setUpwards_velocity(0);
                }
            }
            else{
                player.setY_position(player.getY_position() - (int)Math.round(player.getUpwards_velocity()));
                player.setUpwards_velocity(player.getUpwards_velocity()+ gravity_acceleration);
            }
        }
        else{
            death = true;
        }
        if(player.getY_position()<0){
            player.setY_position(0);
            player.setUpwards_velocity(0.0);
        }
        // An x position past 1480 or below 0 wraps the player to x 0.
        if(player.getX_position()>1480 || player.getX_position()<0)player.setX_position(0);
        
        if(player.getUpwards_velocity()>15)player.setUpwards_velocity(15.0);
        else if(player.getUpwards_velocity()<-15)player.setUpwards_velocity(-15.0);

        player.setX_position(player.getX_position() + (int)Math.round(player.getRight_velocity()));

        if(player.onPlatform(platforms)){
            // Sticky platforms add 0.5 to friction and white ones add -0.1. Any other color
            // subtracts 0.3, so with the default 0.2 a slippery platform gives -0.1 friction.
            if(player.getPlatform().getColor() == stick) friction = default_friction+0.5;
            else if(player.getPlatform().getColor() == Color.white) friction = default_friction+-0.1;
            else friction = default_friction-0.3;
            // If the player's speed is within one friction step of the platform's speed, it snaps
            // to the platform speed. This stops it from swinging back and forth around that value.
            if(Math.abs(player.getRight_velocity() - player.getPlatform().getSpeed()) < friction) player.setRight_velocity(player.getPlatform().getSpeed());
            if(player.getRight_velocity() > player.getPlatform().getSpeed()) player.setRight_velocity(player.getRight_velocity() - friction);
            else if(player.getRight_velocity() < player.getPlatform().getSpeed())player.setRight_velocity(player.getRight_velocity() + friction);
        }
        else{
            // A bomb platform is removed once the player is no longer standing on it.
            if(player.getPlatform()!= null && player.getPlatform().getColor()==bomb) platforms.remove(player.getPlatform());
            if(player.getRight_velocity() > 0)player.setRight_velocity(player.getRight_velocity() - air_resistance);
            else if(player.getRight_velocity() < 0)player.setRight_velocity(player.getRight_velocity() + air_resistance);
        }

        if(current_time >= next_platform_summon){
            Color platform_color = Color.white;
            // Each branch draws its own random value, and each draw is under 2 about 15% of the
            // time. Bomb and slip platforms appear only after level 1, and sticky ones only on
            // level 1.
            if(Math.round(Math.random()*10) < 2 && level >1) platform_color = bomb;
            else if(Math.round(Math.random()*10) < 2 && level >1) platform_color = slip;
            else if(Math.round(Math.random()*10) < 2 && level ==1) platform_color = stick;
            // New platforms spawn at x 0 with y set to 360 plus a multiple of 50 between -250 and
            // 250. Their speed is 1.5 to 2.5 multiplied by the level.
            createPlatform(0, 360+(int)Math.round((Math.random()-0.5)*10)*50, 150, 20, platform_color, (1.5+Math.random())*level);
            // The next platform is scheduled 100 to 199 ticks later, which is about 2 to 4
            // seconds.
            next_platform_summon = current_time + 100 + (long)(Math.random()*100);
        }
        
        if(player.getX_position()>1280-(player.getRadius()*2) && player.getRight_velocity()>0) player.setRight_velocity(player.getRight_velocity()/-1);
        if(player.getX_position()<0 && player.getRight_velocity()<0) player.setRight_velocity(player.getRight_velocity()/-1);

        // Levels 2, 3 and 4 begin at ticks 1500, 4000 and 8500, which are 30, 80 and 170 seconds.
        if(current_time >= 8500) level = 4;
        else if(current_time >= 4000) level = 3;
        else if(current_time >= 1500) level = 2;
    }

    /**
     * validates player jumps against remaining jumps and addes upwards velocity to player object.
     */
    public void playerJump(){
        // AirJumps is refilled to MaxJumps on every platform contact, so it counts every jump,
        // including the first one from the ground.
        if(AirJumps <= 0) return;
        player.setUpwards_velocity(jump_velocity);
        AirJumps --;
    }

    /**
     * This field takes its value from default_horizontal_acceleration before that field has been
     * set. The real value comes from restart, which the constructor calls.
     */
    double horizontal_acceleration = default_horizontal_acceleration;
    /**
     * Adds horizontal velocity to the player object for movements based on horizontal acceleration.
     */
    public void playerRight(){
        player.setRight_velocity(player.getRight_velocity() + horizontal_acceleration);
    }

    /**
     * Subtract horizontal velocity to the player object for movements based on horizontal acceleration.
     */
    public void playerLeft(){
        player.setRight_velocity(player.getRight_velocity() - horizontal_acceleration);
    }
    
    public Player getPlayer(){
        return this.player;
    }

    public ArrayList<Platform> getPlatforms(){
        return this.platforms;
    }

    public int getAirJumps(){
        return this.AirJumps;
    }

    public boolean getDeath(){
        return this.death;
    }

    public int getLevel(){
        return level;
    }
    
    /**
     * Upgrade for increased horizontal acceleration.
     */
    public void IncreaseHorizontalAcceleration(){
        horizontal_acceleration += 1;
    }
    
    /**
     * Upgrades to increase the maximum jump count.
     */
    public void IncreaseAirJumps(){
        MaxJumps += 1;
    }
    
    /**
     * Upgrades to increase jumping speed.
     */
    public void IncreaseJumpHeight(){
        jump_velocity += 5.0;
    }
    
    /**
     * Reduces punitive gravity
     */
    public void DecreaseGravity(){
        // DecreaseGravity raises gravity from -0.4 to -0.2, and a second use would make it 0.
        // restart sets it back to -0.4.
        default_gravity_acceleration += 0.2;
        gravity_acceleration = default_gravity_acceleration;
    }

    /**
     * Increases the base frictional force used for all platforms.
     */
    public void IncreaseFriction(){
        // IncreaseFriction changes only the base value. The actual friction is recomputed from it
        // each tick while the player is on a platform.
        default_friction += 0.2;
    }

    public void nextLevel(){ //creates a bomb platform under the player and stops the player when the level changes.
        // The bomb platform is centered under the player and given a speed of 1 to 2 times the
        // previous level.
        createPlatform(player.getX_position()-150, player.getY_position()+20, 300, 20, bomb, (1+Math.random())*(level-1));
        player.setUpwards_velocity(0.0);
        player.setRight_velocity(0.0);
    }
}
