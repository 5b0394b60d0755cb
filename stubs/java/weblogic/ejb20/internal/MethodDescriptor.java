package weblogic.ejb20.internal;

/*
 * Stand-in for the application server's class of this name (the server can't be had here): the
 * descriptor of one home or EJBObject method, handed back to the server on each call. The
 * stand-in keeps nothing in it.
 */
public final class MethodDescriptor
{
}
