package com.valrono.javax.io;

import com.valrono.javax.util.StatusValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Counts successes and collects failures across a bulk file operation; the status code is worked
 * out from those tallies on first request.
 */
public class FileSystemOperationResult
	extends StatusValue
{

// Method of superclass StatusValue overridden
	@Override
	public
	int
	getStatusCode()
	{
		// Status is resolved once and then cached, so read it only after all successes and
		// problems have been reported.
		if ( super.getStatusCode() == UNRESOLVED_STATUS )
		{
			setStatus(determineResultStatus());
		}
		return super.getStatusCode();
	}

// Constructors and supporting methods

	public FileSystemOperationResult()
	{
		super(UNRESOLVED_STATUS);
	}

// Per-instance methods

	// SUCCEEDED: no problems, FAILED: nothing affected, PARTIALLY_SUCCEEDED: partially affected with problems
	protected
	int
	determineResultStatus()
	{
		// Example: 3 successes and 0 problems gives SUCCEEDED; 0 successes and 2 problems gives
		// FAILED; 3 successes and 1 problem gives PARTIALLY_SUCCEEDED.
		return
			getNumberOfProblems() == 0
				? SUCCEEDED
				: getNumberOfAffectedElements() == 0
					? FAILED
					: PARTIALLY_SUCCEEDED
		;
	}

	public
	int
	getNumberOfAffectedElements()
	{
		return nAffectedElements;
	}

	public
	int
	getNumberOfProblems()
	{
		return problems == null ? 0 : problems.size();
	}

	public
	List<Throwable>
	getProblems()
	{
		// Null, not an empty list, when no problem has been reported.
		return problems;
	}

	public
	void
	reportProblem
		(
			File aFileSystemElement,
			Throwable ex
		)
	{
		if ( problems == null )
		{
			problems = new ArrayList<>();
		}
		problems.add(ex);
	}

	public
	void
	reportSuccess(File aFileSystemElement)
	{
		nAffectedElements++;
	}

// Constants

	protected static final int		UNRESOLVED_STATUS = -1;

// Per-instance data

	int					nAffectedElements = 0;
	protected
	List<Throwable>		problems = null;

}
