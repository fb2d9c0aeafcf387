/*
 * Names three states: suspended, undecided and resumed.
 */
package app.coroutine.state;

public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
