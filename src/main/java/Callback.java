/**
 * Receives the result of a screen: the screen that finished and whether the user accepted it.
 */
public interface Callback 
{
	public void onResult(BaseScreen source, boolean accepted);
}
