package presenter;

/**
 * The credits screen; its content is built by the fragment itself.
 */
public interface CreditsView {
}
