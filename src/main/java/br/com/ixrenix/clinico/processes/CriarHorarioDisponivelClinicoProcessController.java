/*
 * Declares the entity types CriarHorarioDisponivelClinicoProcess can be launched from and ties
 * this controller to that process through its PROCESS_NAME.
 */
package br.com.ixrenix.clinico.processes;

import br.com.ixrenix.clinico.entities.CentroClinico;
import br.com.ixrenix.clinico.entities.ContratoClinicoAtendente;
import br.com.ixrenix.clinico.entities.RecursoClinico;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.core.process.RunnableEntityProcessControllerBasic;
import br.com.ixrenix.framework.crud.entity.IEntity;

public class CriarHorarioDisponivelClinicoProcessController extends RunnableEntityProcessControllerBasic {
  
  /**
   * The same three types that runWithEntity in the process accepts as a target.
   */
  public static final Class<?>[] RUNNABLE_ENTITIES = { CentroClinico.class, RecursoClinico.class, ContratoClinicoAtendente.class };

  @Override
  public Class<?>[] getRunnableEntities() {
    return RUNNABLE_ENTITIES;
  }

  @Override
  public String getProcessName() {
    return CriarHorarioDisponivelClinicoProcess.PROCESS_NAME;
  }

  @Override
  public boolean canRunWithEntity(IEntity entity) throws ProcessException {
    // Classes are compared by identity, so only these exact three types pass and a subclass of one
    // of them returns false.
    if(entity.getInfo().getType() != CentroClinico.class && entity.getInfo().getType() != RecursoClinico.class && entity.getInfo().getType() != ContratoClinicoAtendente.class) {
      return false;
    }
    return true;
  }

}
