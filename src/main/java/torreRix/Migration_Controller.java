package torreRix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Timer;

public class Migration_Controller implements KeyListener, MouseListener, ActionListener{
    private Migration_Model model;
    private Migration_View view;
    private int direction;
    private int CurrentLv = 1;
    private Timer timer;

    public Migration_Controller(Migration_Model model, Migration_View view){
        this.model = model;
        this.view = view;
        view.addKeyListener(this);
        view.addMouseListener(this);
        view.addActionListener(this);
        startGame();
    }
    private long time=0;

    private void startGame(){
        // Each tick lasts 20 ms, so 50 ticks are one second of game time, and the model's level
        // thresholds are counted in these ticks.
        timer = new Timer(20, new ActionListener(){ //Timer with 20ms delay between triggers.
        public void actionPerformed(ActionEvent e){
            // The time value stops advancing while the player is dead. This keeps the level
            // thresholds and the platform spawn schedule frozen until a restart.
            if(model.getDeath() == false) time++;
            // Comparing against the model's level catches the tick where updatePositions raised
            // it. After the restart path resets CurrentLv, this block does not fire again for the
            // same level.
            if((CurrentLv != model.getLevel()) && (model.getDeath() == false)){
                //level changed: show the upgrades screen and set up the next level.
                view.nextLevel();
                // The timer is stopped so the game holds on the upgrades screen. A click or an
                // upgrade button starts it again.
                timer.stop();
                // CurrentLv is synced before model.nextLevel, so the following ticks do not enter
                // this block again.
                CurrentLv = model.getLevel();
                model.nextLevel();
                // Held movement is cleared so the player does not keep drifting once play resumes.
                direction = 0;
            }
            // This still runs on the tick that stopped the timer, so the player gets one more
            // update after the level change.
            model.updatePositions(time, direction);//updates all objects. 
            view.repaint(model.getPlayer(), model.getPlatforms(), model.getAirJumps(), model.getDeath(), model.getLevel(), time);//repaints all objects. 
        }
        });
    }
    
    /**
     * Unimplemented mouse event.
     * @param arg0
     */
    @Override
    public void mouseClicked(MouseEvent arg0) {

    }

    /**
     * Unimplemented mouse event.
     * @param arg0
     */
    @Override
    public void mouseEntered(MouseEvent arg0) {

    }

    /**
     * Unimplemented mouse event.
     * @param arg0
     */
    @Override
    public void mouseExited(MouseEvent arg0) {

    }

    /**
     * Unimplemented mouse event.
     * @param arg0
     */
    @Override
    public void mouseReleased(MouseEvent arg0) {

    }

    /**
     * Mouse event that interrupts the upgrades screen, credits screen and instructions screen, and restarts after death.
     * @param arg0
     */
    @Override
    public void mousePressed(MouseEvent arg0) {
        // Panel 3 is the upgrades screen. Resuming the timer here skips choosing an upgrade.
        if((view.getPanel())==3) //Interrupts upgrades screen and changes the panel.
        {
            view.setPanel(1);
            timer.start();
        }
        else if (view.getPanel() == 5 || view.getPanel() == 4)//Interrupts instructions screen and credits screen and changes the panel.
        {
            view.setPanel(0);
        }
        else //restart method.
            if(model.getDeath())
            {
                model.restart();
                time = 0;
                // CurrentLv is resynced to the model's reset level 1. Without it, the tick handler
                // would treat the restart as a level change.
                CurrentLv = model.getLevel();
                view.restart();
            }
    }

    /**
     * Unimplemented keyboard event.
     * @param e
     */
    @Override
    public void keyTyped(KeyEvent e) {

    }

    /**
     * Keyboard event for pausing the game and all the necessary jumping and moving controls.
     * @param e
     */
    @Override
    public void keyPressed(KeyEvent e) {
        switch(e.getKeyCode()){
            case KeyEvent.VK_ESCAPE:
                // While dead, Escape acts as a restart instead of a pause, and returns without
                // touching the pause state.
                if(model.getDeath() == true) {
                    model.restart();
                    time = 0;
                    CurrentLv = model.getLevel();
                    view.restart();
                    return;
                }
                if(view.getPause()==false)
                {
                    view.pause();
                    timer.stop();
                }
               else
                {
                    timer.start();
                    view.unpause();
                }
                break;
            case KeyEvent.VK_UP: case KeyEvent.VK_W:
                model.playerJump();
                break;
            case KeyEvent.VK_RIGHT: case KeyEvent.VK_D:
                // Direction codes are 0 for none, 1 for left and 2 for right. updatePositions
                // checks the same values.
                direction = 2;
                break;
            case KeyEvent.VK_LEFT: case KeyEvent.VK_A:
                direction = 1;
                break;
            case KeyEvent.VK_SPACE:
                model.playerJump();
                break;
            default:
                break;
        }
    }

    /**
     * Keyboard event to prevent moving when the keys are not pressed.
     * @param e
     */
    @Override
    public void keyReleased(KeyEvent e) {
        switch(e.getKeyCode()){
            case KeyEvent.VK_RIGHT: case KeyEvent.VK_D:
                // Direction is cleared only if it still matches the released key. Releasing right
                // while left is held does not stop the leftward movement.
                if(direction == 2) direction = 0;
                break;
            case KeyEvent.VK_LEFT: case KeyEvent.VK_A:
                if(direction == 1) direction = 0;
                break;
            default:
                break;
        }
    }

    /**
     * Action event that listens to the starting screen and the upgrades screen.
     * @param e
     */
    @Override
    public void actionPerformed(ActionEvent e) 
    {
        // The timer is stopped for any button press. It is restarted only on the upgrades screen
        // or when StartGame is pressed.
        timer.stop();
        String command = e.getActionCommand();
        if((view.getPanel()) == 3) //Changes Accceleration, Friction, Air Jumps, Jump Height, and Gravity.
        {
            if (command.equals("Increase Acceleration"))
            {
                model.IncreaseHorizontalAcceleration();
                view.disableButton(1);
            }
            else if (command.equals("Increase Friction"))
            {
                model.IncreaseFriction();
                view.disableButton(2);
            }
            else if (command.equals("Increase Air Jumps"))
            {
                model.IncreaseAirJumps();
                view.disableButton(3);
            }
            else if (command.equals("Increase Jump Height"))
            {
                model.IncreaseJumpHeight();
                view.disableButton(4);
            }
            else if (command.equals("Decrease Gravity"))
            {
                model.DecreaseGravity();
                view.disableButton(5);
            }
            // On the upgrades screen, the panel returns to the game and the timer resumes even
            // when the command matches none of the upgrades.
            view.setPanel(1);
            timer.start();
        }
        else if(view.getPanel() == 0){ //Starting screen.
            if(command.equals("StartGame"))
            {
                view.setPanel(1);
                // The model is reset before the timer starts, so the first tick sees level 1 and a
                // fresh platform list.
                model.restart();
                view.restart();
                timer.start(); 
            }
            else if(command.equals("Credits"))
            {
               view.setPanel(4);
            }
            else if(command.equals("Instructions"))
            {
               view.setPanel(5);
            }
        }
    }
}
