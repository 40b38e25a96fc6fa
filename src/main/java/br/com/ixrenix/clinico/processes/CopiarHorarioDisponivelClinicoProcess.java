/*
 * Copies the plano de horários disponíveis of one centro, atendente or recurso onto another by
 * handing an origin and a destination to CopiarHorarioDisponivelClinicoService. start fills six
 * entity holders, three per side, and preselects the user's first centro with no atendente or
 * recurso on either side. The list getters build HQL filters from the current centro ids, so the
 * centro chosen in the view decides which atendentes and recursos are offered for that side.
 * runCopiar reads the holders, sends the most specific selection per side and merges the service
 * messages. runWithEntity lets the process be launched from a centro, atendente or recurso, which
 * becomes the destination.
 */
package br.com.ixrenix.clinico.processes;

import br.com.ixrenix.clinico.entities.CentroClinico;
import br.com.ixrenix.clinico.entities.ContratoClinicoAtendente;
import br.com.ixrenix.clinico.entities.RecursoClinico;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.process.IRunnableEntityProcess;
import br.com.ixrenix.framework.core.process.ProcessBasic;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.core.process.metadata.ProcessMetadataAnnotation;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.util.List;

import javax.faces.model.SelectItem;

@ProcessMetadataAnnotation(
    label = "Copiar plano de horários disponíveis",
    hint = "Permite copiar o plano de horários disponíveis de outro centro ou atendente ou recurso",
    description = "Permite copiar o plano de horários disponíveis de outro centro ou atendente ou recurso.")
public class CopiarHorarioDisponivelClinicoProcess extends ProcessBasic implements IRunnableEntityProcess {

  /**
   * Name returned by getProcessName, also used by the controller and in the ENTITY_NOT_COMPATIBLE
   * message of runWithEntity.
   */
  public static final String PROCESS_NAME = "CopiarHorarioDisponivelClinicoProcess";
  /**
   * Origin holders: start gives each a new entity, the view changes their ids, and runCopiar sends
   * only one of the three, picked by which ids are not -1.
   */
  private IEntity centroClinicoOrigem;
  private IEntity atendenteClinicoOrigem;
  private IEntity recursoClinicoOrigem;
  /**
   * Destination holders, filled and picked the same way as the origin ones; runWithEntity may
   * replace them with the entities it is given.
   */
  private IEntity centroClinicoDestino;
  private IEntity atendenteClinicoDestino;
  private IEntity recursoClinicoDestino;

  public CopiarHorarioDisponivelClinicoProcess() {
  }

  @Override
  public String getProcessName() {
    return PROCESS_NAME;
  }

  @Override
  public void start() throws ProcessException {
    super.start();
    try {
      // The six holders must exist before the list getters below run, because those getters read
      // the ids of centroClinicoOrigem and centroClinicoDestino.
      this.centroClinicoOrigem = UtilsCrud.create(this.getProcessManager().getServiceManager(), CentroClinico.class, null);
      this.atendenteClinicoOrigem = UtilsCrud.create(this.getProcessManager().getServiceManager(), ContratoClinicoAtendente.class, null);
      this.recursoClinicoOrigem = UtilsCrud.create(this.getProcessManager().getServiceManager(), RecursoClinico.class, null);
      this.centroClinicoDestino = UtilsCrud.create(this.getProcessManager().getServiceManager(), CentroClinico.class, null);
      this.atendenteClinicoDestino = UtilsCrud.create(this.getProcessManager().getServiceManager(), ContratoClinicoAtendente.class, null);
      this.recursoClinicoDestino = UtilsCrud.create(this.getProcessManager().getServiceManager(), RecursoClinico.class, null);
      // With no centro linked to the user, only the CENTRO_VAZIO message is added and the holders
      // keep the ids UtilsCrud.create gave them.
      if (this.getListCentroClinico().isEmpty()) {
        this.getMessageList().add(new BusinessMessage(CopiarHorarioDisponivelClinicoProcess.class, "CENTRO_VAZIO"));
      } else {
        // The origin centro id must be set before the next two lines, because their HQL reads it.
        // Their first item is always the -1 "(Selecione)" entry those getters prepend, so the
        // origin starts out aimed at the whole centro.
        this.centroClinicoOrigem.setId((Long) this.getListCentroClinico().get(0).getValue());
        this.atendenteClinicoOrigem.setId((Long) this.getListAtendenteClinicoOrigem().get(0).getValue());
        this.recursoClinicoOrigem.setId((Long) this.getListRecursoClinicoOrigem().get(0).getValue());
        // Same order for the destination: its centro id first, then the two lists that filter by
        // it, which again yield -1 for atendente and recurso.
        this.centroClinicoDestino.setId((Long) this.getListCentroClinico().get(0).getValue());
        this.atendenteClinicoDestino.setId((Long) this.getListAtendenteClinicoDestino().get(0).getValue());
        this.recursoClinicoDestino.setId((Long) this.getListRecursoClinicoDestino().get(0).getValue());
      }
    } catch (BusinessException e) {
      // Errors from creating holders or querying the lists become process messages instead of
      // making start fail.
      this.getMessageList().addAll(e.getErrorList());
    }
  }

  public List<SelectItem> getListCentroClinico() throws BusinessException {
    // Keeps only centros whose applicationUsers include the logged-in user; for a user id of 42
    // the filter reads entity.id in (SELECT centro.id FROM CentroClinico centro JOIN
    // centro.applicationUsers user WHERE user.id = 42).
    StringBuffer hqlWhere = new StringBuffer();
    hqlWhere.append("entity").append('.').append("id").append(" in (SELECT centro.id FROM ")
        .append(CentroClinico.class.getSimpleName())
        .append(" centro JOIN centro.").append("applicationUsers")
        .append(" user WHERE user.").append("id").append(" = ")
        .append(this.getUserSession().getUser().getId()).append(")");

    return this.getProcessManager().getServiceManager().getEntityManager()
        .getEntitySelectItems(CentroClinico.class, hqlWhere.toString());
  }

  /**
   * Offers the atendentes in the origin centro's atendentesClinicos, queried again on each call,
   * with a -1 "(Selecione)" item put first so the view can leave the atendente unchosen.
   */
  public List<SelectItem> getListAtendenteClinicoOrigem() throws BusinessException {
    StringBuffer hqlWhere = new StringBuffer();
    hqlWhere.append("entity in (SELECT elements(centro.atendentesClinicos) FROM CentroClinico centro WHERE centro.id = ")
        .append(this.centroClinicoOrigem.getId())
        .append(")");

    List<SelectItem> result = this.getProcessManager().getServiceManager().getEntityManager()
        .getEntitySelectItems(ContratoClinicoAtendente.class, hqlWhere.toString());
    result.add(0, new SelectItem(-1L, "(Selecione)"));
    return result;
  }

  /**
   * Same as the origin atendente list but over the origin centro's recursosClinicos, again with
   * the -1 placeholder first.
   */
  public List<SelectItem> getListRecursoClinicoOrigem() throws BusinessException {
    StringBuffer hqlWhere = new StringBuffer();
    hqlWhere.append("entity in (SELECT elements(centro.recursosClinicos) FROM CentroClinico centro WHERE centro.id = ")
        .append(this.centroClinicoOrigem.getId())
        .append(")");

    List<SelectItem> result = this.getProcessManager().getServiceManager().getEntityManager()
        .getEntitySelectItems(RecursoClinico.class, hqlWhere.toString());
    result.add(0, new SelectItem(-1L, "(Selecione)"));
    return result;
  }

  /**
   * Destination counterpart of getListAtendenteClinicoOrigem, filtered by the id of
   * centroClinicoDestino.
   */
  public List<SelectItem> getListAtendenteClinicoDestino() throws BusinessException {
    StringBuffer hqlWhere = new StringBuffer();
    hqlWhere.append("entity in (SELECT elements(centro.atendentesClinicos) FROM CentroClinico centro WHERE centro.id = ")
        .append(this.centroClinicoDestino.getId())
        .append(")");

    List<SelectItem> result = this.getProcessManager().getServiceManager().getEntityManager()
        .getEntitySelectItems(ContratoClinicoAtendente.class, hqlWhere.toString());
    result.add(0, new SelectItem(-1L, "(Selecione)"));
    return result;
  }

  /**
   * Destination counterpart of getListRecursoClinicoOrigem, filtered by the id of
   * centroClinicoDestino.
   */
  public List<SelectItem> getListRecursoClinicoDestino() throws BusinessException {
    StringBuffer hqlWhere = new StringBuffer();
    hqlWhere.append("entity in (SELECT elements(centro.recursosClinicos) FROM CentroClinico centro WHERE centro.id = ")
        .append(this.centroClinicoDestino.getId())
        .append(")");

    List<SelectItem> result = this.getProcessManager().getServiceManager().getEntityManager()
        .getEntitySelectItems(RecursoClinico.class, hqlWhere.toString());
    result.add(0, new SelectItem(-1L, "(Selecione)"));
    return result;
  }

  /**
   * Builds one service call with exactly one origin key and one destination key. Returns true once
   * the service has run and its messages are merged, and false when a BusinessException is thrown.
   */
  public boolean runCopiar() {
    this.beforeRun();
    try {
      ServiceData sd = new ServiceData("CopiarHorarioDisponivelClinicoService",
          null);
      // An id of -1 means "(Selecione)": falls back to the recurso, then to the centro
      if (this.atendenteClinicoOrigem.getId() != -1L) {
        sd.getArgumentList().setProperty("atendenteClinicoOrigem", this.atendenteClinicoOrigem);
      } else if (this.recursoClinicoOrigem.getId() != -1L) {
        sd.getArgumentList().setProperty("recursoClinicoOrigem", this.recursoClinicoOrigem);
      } else {
        sd.getArgumentList().setProperty("centroClinicoOrigem", this.centroClinicoOrigem);
      }
      // The destination is picked on its own by the same precedence, so for example an atendente
      // origin may be copied onto a whole destination centro.
      if (this.atendenteClinicoDestino.getId() != -1L) {
        sd.getArgumentList().setProperty("atendenteClinicoDestino", this.atendenteClinicoDestino);
      } else if (this.recursoClinicoDestino.getId() != -1L) {
        sd.getArgumentList().setProperty("recursoClinicoDestino", this.recursoClinicoDestino);
      } else {
        sd.getArgumentList().setProperty("centroClinicoDestino", this.centroClinicoDestino);
      }
      this.getProcessManager().getServiceManager().execute(sd);
      // Service messages are merged even when the result is true, so problems the service reports
      // as messages, not exceptions, still reach the process list.
      this.getMessageList().addAll(sd.getMessageList());
      return true;
    } catch (BusinessException e) {
      this.getMessageList().addAll(e.getErrorList());
      return false;
    }
  }

  /**
   * Get the value of centroClinicoDestino
   *
   * @return the value of centroClinicoDestino
   */
  public IEntity getCentroClinicoDestino() {
    return this.centroClinicoDestino;
  }

  /**
   * Set the value of centroClinicoDestino
   *
   * @param centroClinicoDestino new value of centroClinicoDestino
   */
  public void setCentroClinicoDestino(IEntity centroClinicoDestino) {
    this.centroClinicoDestino = centroClinicoDestino;
  }

  /**
   * Get the value of centroClinicoOrigem
   *
   * @return the value of centroClinicoOrigem
   */
  public IEntity getCentroClinicoOrigem() {
    return this.centroClinicoOrigem;
  }

  /**
   * Set the value of centroClinicoOrigem
   *
   * @param centroClinicoOrigem new value of centroClinicoOrigem
   */
  public void setCentroClinicoOrigem(IEntity centroClinicoOrigem) {
    this.centroClinicoOrigem = centroClinicoOrigem;
  }

  /**
   * Get the value of atendenteClinicoDestino
   *
   * @return the value of atendenteClinicoDestino
   */
  public IEntity getAtendenteClinicoDestino() {
    return this.atendenteClinicoDestino;
  }

  /**
   * Set the value of atendenteClinicoDestino
   *
   * @param atendenteClinicoDestino new value of atendenteClinicoDestino
   */
  public void setAtendenteClinicoDestino(IEntity atendenteClinicoDestino) {
    this.atendenteClinicoDestino = atendenteClinicoDestino;
  }

  /**
   * Get the value of atendenteClinicoOrigem
   *
   * @return the value of atendenteClinicoOrigem
   */
  public IEntity getAtendenteClinicoOrigem() {
    return this.atendenteClinicoOrigem;
  }

  /**
   * Set the value of atendenteClinicoOrigem
   *
   * @param atendenteClinicoOrigem new value of atendenteClinicoOrigem
   */
  public void setAtendenteClinicoOrigem(IEntity atendenteClinicoOrigem) {
    this.atendenteClinicoOrigem = atendenteClinicoOrigem;
  }

  /**
   * @return the value of recursoClinicoDestino
   */
  public IEntity getRecursoClinicoDestino() {
    return this.recursoClinicoDestino;
  }

  /**
   * @param recursoClinicoDestino new value of recursoClinicoDestino
   */
  public void setRecursoClinicoDestino(IEntity recursoClinicoDestino) {
    this.recursoClinicoDestino = recursoClinicoDestino;
  }

  /**
   * Get the value of recursoClinicoOrigem
   *
   * @return the value of recursoClinicoOrigem
   */
  public IEntity getRecursoClinicoOrigem() {
    return this.recursoClinicoOrigem;
  }

  /**
   * Set the value of recursoClinicoOrigem
   *
   * @param recursoClinicoOrigem new value of recursoClinicoOrigem
   */
  public void setRecursoClinicoOrigem(IEntity recursoClinicoOrigem) {
    this.recursoClinicoOrigem = recursoClinicoOrigem;
  }

	@Override
	public boolean runWithEntity(IEntity entity) {
    this.beforeRun();
    boolean result = false;
    try {
      if(entity.getInfo().getType() == CentroClinico.class) {
        this.centroClinicoDestino = entity;
        // Resetting the recurso id stops runCopiar from sending a previously chosen recurso;
        // atendenteClinicoDestino is left as it was.
        this.recursoClinicoDestino.setId(-1L);
        result = true;
      } else if (entity.getInfo().getType() == ContratoClinicoAtendente.class) {
        // The destination centro comes from the atendente's centroClinico property, so the
        // destination lists then filter by that centro.
        this.centroClinicoDestino = entity.getProperty("centroClinico").getValue().getAsEntity();
        this.atendenteClinicoDestino = entity;
        result = true;
      } else if (entity.getInfo().getType() == RecursoClinico.class) {
        // Same as for an atendente: the recurso's own centroClinico becomes the destination
        // centro.
        this.centroClinicoDestino = entity.getProperty("centroClinico").getValue().getAsEntity();
        this.recursoClinicoDestino = entity;
        result = true;
      } else {
        this.getMessageList().add(new BusinessMessage(IRunnableEntityProcess.class, "ENTITY_NOT_COMPATIBLE", CopiarHorarioDisponivelClinicoProcess.PROCESS_NAME, entity.getInfo().getType().getName()));
      }
    } catch (BusinessException e) {
      this.getMessageList().addAll(e.getErrorList());
    }
    return result;
	}

}
