// Stand-in for a type of the bundled location SDK that is not in the tree: a failed JSON mapping.
package com.nornera.android.core.internal;
public class JsonMappingException extends Exception
{
    public JsonMappingException(Throwable cause) { super(cause); }
}
