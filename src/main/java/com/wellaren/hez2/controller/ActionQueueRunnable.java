package com.wellaren.hez2.controller;

class ActionQueueRunnable implements Runnable
{
	final ActionQueue actionQueue;

	ActionQueueRunnable(ActionQueue actionQueue)
	{
		this.actionQueue = actionQueue;
	}

	/**
	 * Runs queued actions in order. Play, effect and end-turn actions wait while finished is set,
	 * and draws wait while drawing is set; a waiting action stops the loop and reposts it, so
	 * later actions never overtake it.
	 */
	@Override
	public void run()
	{
		try
		{
			while (actionQueue.controller.messageQueue.size() > 0)
			{
				GameAction action = actionQueue.controller.messageQueue.get(0);
				if (action instanceof EffectRestAction
						|| action instanceof EffectTake2Action
						|| action instanceof EndTurnAction)
				{
					if (actionQueue.controller.finished)
					{
						actionQueue.runQueue();
						return;
					}
					action.execute();
					// The action is removed only after execute returns; if execute throws, it
					// stays at the head of the queue.
					actionQueue.controller.messageQueue.remove(action);
				}
				else if (action instanceof DrawCardAction)
				{
					if (actionQueue.controller.drawing)
					{
						actionQueue.runQueue();
						return;
					}
					action.execute();
					actionQueue.controller.messageQueue.remove(action);
				}
				else if (action instanceof PlayAction)
				{
					if (actionQueue.controller.finished)
					{
						actionQueue.runQueue();
						return;
					}
					action.execute();
					actionQueue.controller.messageQueue.remove(action);
				}
				else
				{
					action.execute();
					actionQueue.controller.messageQueue.remove(action);
				}
			}
		}
		catch (Exception e)
		{
			actionQueue.controller.handleError(e);
		}
	}
}
