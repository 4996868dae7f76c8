/*
 * Stores each reported error in slot zero of the array the caller supplied, so only the latest
 * error is kept.
 */
package app.table;

class ErrorCapture implements ErrorListener
{
    private final Throwable[] errors;
    private final ErrorSource owner;
    
    ErrorCapture(ErrorSource owner, Throwable[] a)
    {
        this.owner = owner;
        this.errors = a;
    }
    
    @Override
    public void onError(Throwable a)
    {
        errors[0] = a;
    }
    
}
