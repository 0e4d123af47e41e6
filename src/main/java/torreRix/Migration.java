package torreRix;

/**
 * Starts the game: the controller joins the model to the window and registers itself on it.
 */
public class Migration {
	public static void main(String[] args) {
		Migration_View view = new Migration_View();
		// The controller is not kept in a variable; the listeners it registers on the view hold
		// it.
		new Migration_Controller(new Migration_Model(), view);
		// The window is shown only after the controller has been wired to it.
		view.setVisible(true);
	}
}
