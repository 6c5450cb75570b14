/*
 * Adapts a one-argument expression to the block machinery of BlockContext. A subclass supplies
 * evaluateExpression, and both evaluate entry points route their argument to it. Either entry
 * point passes any Throwable to handleEvaluationException instead of letting it propagate. The
 * arity is fixed at one, and the default handler is passed up by both constructors.
 */
package com.valrono.javax.execution;

public abstract class OneArgumentBlock extends BlockContext
{
// ========================  CLASS ATTRIBUTES  ==================================

    private static final int NUM_ARGS = 1;
    
// =========================  CONSTRUCTORS  =====================================

    public OneArgumentBlock(Object receiver, String name)
    {
        this(receiver, name, null);
    }
    
    public OneArgumentBlock(Object receiver, String name, Object[] args)
    {
        super(
            receiver,
            name,
            NUM_ARGS,
            args,
            DEFAULT_HANDLER);
    }
    
// =========================  ABSTRACT INTERFACE  ===============================

    protected abstract Object evaluateExpression(Object arg1);
    
// =========================  OPERATIONS  =======================================

    public Object evaluate(Object arg1)
    {
        try
        {
            return evaluateExpression(arg1);
        }
        catch (Throwable ex)
        {
            return handleEvaluationException(ex);
        }
    }
    
    public Object evaluate(Object[] args)
    {
        try
        {
            // This runs before args[0] is read. Anything it or the read throws, including an
            // out-of-bounds error on an empty array, is caught below and handled.
            validateArguments(args);
            return evaluateExpression(args[0]);
        }
        catch (Throwable ex)
        {
            return handleEvaluationException(ex);
        }
    }

}
